package com.lanvano.credmex.models;

public enum ThirdPartyLoanStatusEnum {

    /**
     * Declaration order sets ordinal(), and appending new constants keeps the existing ordinals
     * stable.
     */
    NOT_APPLIED,   //未申请

    PAID_OFF,      //已结清

    NOT_PAY_OFF    //未结清
}
