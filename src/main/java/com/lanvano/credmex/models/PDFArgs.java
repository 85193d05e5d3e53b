/*
 * A plain argument holder in which isAgreementTemplate is kept as a String, not a boolean.
 */
package com.lanvano.credmex.models;

public class PDFArgs {
    public String id;
    public String key;
    public String isAgreementTemplate;
}
