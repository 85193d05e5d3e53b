/*
 * Three salary frequency constants with no fields or lookup logic.
 */
package com.lanvano.credmex.models;

public enum WorkInfoSalaryPaymentMethod {
    ONCE_EVERY_HALF_MONTH,
    ONCE_A_WEEK,
    ONCE_EVERY_TWO_WEEKS
}
