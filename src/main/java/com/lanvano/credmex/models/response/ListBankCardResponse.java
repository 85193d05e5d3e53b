/*
 * Result whose body lists payment credentials.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.Credential;
import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.ArrayList;
import java.util.List;

public class ListBankCardResponse extends CredMexBaseResult {
    public BankCardList body;

    /**
     * Inner class; when built by its constructor, the credential list starts empty instead of
     * null.
     */
    public class BankCardList{
        public List<Credential> paymentCredentials = new ArrayList<>();
    }
}
