/*
 * Bank card or account record with display and payment fields. Status stays a raw string, and
 * BankStatusEnum.valueForName maps it to an enum value.
 */
package com.lanvano.credmex.models;

public class BankCardInfo {

    public enum BankStatusEnum {
        AVAILABLE, UNAVAILABLE, PENDING, IN_REVIEW, UN_KNOW;

        /**
         * A name outside the constants, for example "CLOSED", maps to UN_KNOW instead of throwing
         * IllegalArgumentException.
         */
        public static BankStatusEnum valueForName(String name) {
            BankStatusEnum bankStatus;
            try {
                bankStatus = BankStatusEnum.valueOf(name);
            } catch (IllegalArgumentException e) {
                bankStatus = UN_KNOW;
            }
            return bankStatus;
        }
    }

    public String name;
    public String bankCode;
    public String bankName;
    public String accountNumber;
    public String credentialId;
    public Object bankLogoUrl;
    public String status;
    public String paymentMethod;

}
