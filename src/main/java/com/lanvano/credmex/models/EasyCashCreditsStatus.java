/*
 * Credit application states: not applied, in review, cancelled, accepted or rejected.
 */
package com.lanvano.credmex.models;

public enum EasyCashCreditsStatus {
    NOT_APPLIED, IN_REVIEW, CANCELLED,
    ACCEPTED, REJECTED,

}
