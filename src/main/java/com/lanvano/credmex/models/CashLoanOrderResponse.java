/*
 * Carries an order details text and an agreement URL.
 */
package com.lanvano.credmex.models;

public class CashLoanOrderResponse {

    public String details;
    public String agreementUrl;

}
