/*
 * Result whose body describes a bank account: ids, bank code and name, full and masked numbers,
 * type, status, holder name and mobile number.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

public class VerifyBankAccount extends CredMexBaseResult {

    /**
     * Static nested class; bankType and the availability status arrive as plain strings, not
     * enums.
     */
    public static class BodyBean {
        public String bankAccountId;
        public String userId;
        public String bankCode;
        public String bankName;
        public String accountNumber;
        public String maskedAccountNumber;
        public String bankType;
        public String name;
        public long timeFirstAdded;
        public String bankAccountAvailableStatus;
        public String mobileNumber;
        public String sdk;
        public int id;
    }

    public BodyBean body;
}
