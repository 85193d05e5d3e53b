/*
 * Carries a single details string for a repayment result.
 */
package com.lanvano.credmex.models;

public class CashLoanRepaymentResponse {
    public String details;
}
