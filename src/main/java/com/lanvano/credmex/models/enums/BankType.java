/*
 * Two ways a bank account can be entered: debit card or CLABE.
 */
package com.lanvano.credmex.models.enums;

public enum BankType {
    /** 借记卡 */
    DEBIT_CARD,

    /** 输入CLABE */
    CLABE
}
