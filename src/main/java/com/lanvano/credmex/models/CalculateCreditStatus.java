/*
 * Three states of KYC credit score calculation: expired and needing recalculation, in review, or
 * current.
 */
package com.lanvano.credmex.models;

public enum CalculateCreditStatus {
    /**
     * KYC认证信用分过期需要重新计算
     */
    CALC_CREDITS_EXPIRED,
    /**
     * KYC信用分计算中
     */
    CALC_CREDITS_IN_REVIEW,
    /**
     * 信用分计算正常，不需要重新计算
     */
    NO_NEED_CALC_CREDITS;
}
