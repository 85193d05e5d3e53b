/*
 * Loan order snapshot with term, amounts, dates, repayment notes, a display status string, and the
 * payout bank account in CredentialBean.
 */
package com.lanvano.credmex.models;

import java.math.BigDecimal;

public class EasyCashOrder {

    public String id;
    public boolean isCompleted;
    public int loanDays;
    public BigDecimal principal;
    public BigDecimal interest;
    public BigDecimal actualAmount;
    public int remainDays;
    public int terms; //期限
    public String repayType;//还款方式
    public String repayDaysNotification;//还款提醒
    public long billingDate;
    public long timeDeposited;
    public long timeCreated;

    public BigDecimal totalInitialRepayAmount;

    public BigDecimal totalExtraFee;

    public CredentialBean credential;

    public String displayStatus; //easycash订单状态显示.

    /**
     * Nested bank account record; unlike Credential it also carries a status and a name.
     */
    public static class CredentialBean {
        public String bankCode;
        public String bankName;
        public String accountNumber;
        public String credentialId;
        public String bankLogoUrl;
        public String status;
        public String name;
        public String paymentMethod;

    }
}
