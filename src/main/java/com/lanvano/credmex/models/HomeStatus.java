package com.lanvano.credmex.models;

/**
 * The home "status" string; it picks the home response type and the home card.
 */
public enum HomeStatus {
    DEFAULT,
    DEFAULT_PRODUCT,
    IN_REVIEW,
    ACCEPTED,
    WAIT_FOR_PAYOUT,
    WAIT_FOR_USER_CONFIRM,
    REPAY,
    REJECTED,
    CANCELLED,
    PAYOUT_FAILED
}
