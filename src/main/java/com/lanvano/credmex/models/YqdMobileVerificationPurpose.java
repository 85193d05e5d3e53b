/*
 * Purposes for a mobile verification code; each constant's name is its only value.
 */
package com.lanvano.credmex.models;

public enum YqdMobileVerificationPurpose {
    LOAN_CHECK_BANK_CARD,
    LOAN_SET_TRADE_PASSWORD,
    LOAN_ADD_CREDIT_CARD,
    REGISTER,
    FORGET_PASSWORD,
    VERIFY_CREATE_ORDER, // 创建订单验证短信
    VERIFY_LOAN_SANCTION, //  验证借款
    BANK // 核身验证短信
}
