/*
 * Server result whose body maps string keys to supported bank entries.
 */
package com.lanvano.credmex.models.bank;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.HashMap;

public class BankCodeResponse extends CredMexBaseResult {
    public HashMap<String, SupportedBankBean> body;
}
