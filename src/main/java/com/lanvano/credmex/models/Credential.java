/*
 * Serializable bank account credential: bank code and name, account number, credential id, logo
 * URL and payment method.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;

public class Credential implements Serializable {

    public String bankCode;
    public String bankName;
    public String accountNumber;
    public String credentialId;
    public String bankLogoUrl;

    public String paymentMethod;
}
