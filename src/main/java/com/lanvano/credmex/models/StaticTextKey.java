/*
 * Enum keys whose names are the only data they carry; none has fields or methods.
 */
package com.lanvano.credmex.models;

public enum StaticTextKey {
    YQG_USER_CASH_KEY_IN_LOAN_NOTICE_CONFIRM,

    /**
     * 印尼还款方式说明弹窗
     */
    YQG_USER_EASY_CASH_IDN_REPAYMENT,
    /**
     * OXXO仓库还款方式
     */
    OXXO_CASH_INSTRUCTIONS,
    /**
     * PAYNET仓库还款方式
     */
    PAYNET_CASH_INSTRUCTIONS,
}
