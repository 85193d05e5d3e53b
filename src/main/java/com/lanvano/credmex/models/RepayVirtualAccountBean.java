package com.lanvano.credmex.models;

import java.io.Serializable;
import java.util.List;

public class RepayVirtualAccountBean implements Serializable {

    /**
     * channelType : BANK
     * channelName : HDFC
     * channelDesc : you can send or deposit by cash to the assigned bank account.
     * logoUrl : http://fpoimg.com/100x100
     * relatedInfo : [{"type":"BENEFICIARY_NAME","data":"beneficiaryName"},{"type":"BANK_NAME","data":"bankName"},{"type":"IFSC","data":"IFSC"}]
     * modes : [{"mode":"FUND_TRANSFER","desc":"You can use this type to transfer to this destination: \"accountNumber\""}]
     * accountNumber : accountNumber
     */

    public String logoUrl;
    public String channelType;
    public String channelName;
    public String accountNumber;
    public String channelDesc;
    public List<RelatedInfo> relatedInfo;
    public List<ModeBean> modes;

    /**
     * Nested types are Serializable because the outer bean holds lists of them, and one
     * non-serializable element would fail Java serialization of the whole bean.
     */
    public static class RelatedInfo implements Serializable {
        /**
         * type : BENEFICIARY_NAME
         * data : beneficiaryName
         */

        public String type;
        public String data;

    }
    /**
     * Fields are package-private, so code outside this package reads them only through the
     * getters. Reflection-based JSON parsing such as Gson still fills them.
     */
    public static class ModeBean implements Serializable {
        /**
         * mode : FUND_TRANSFER
         * desc : You can use this type to transfer to this destination: "accountNumber"
         */

        String mode;
        String desc;

        public String getMode() {
            return mode;
        }

        public String getDesc() {
            return desc;
        }
    }
}
