/*
 * Per-bank settings: code, name, logo URL, and lists of debit and credit card number prefixes.
 */
package com.lanvano.credmex.models;

import java.util.List;

public class BankConfig {

    public String bankCode;
    public String name;
    public String logoUrl;
    public List<String> debitCardPrefixList;

    public List<String> creditCardPrefixList;
}
