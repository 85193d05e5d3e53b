/*
 * Server result holding two lists of supported banks: a full list and a list of common banks.
 */
package com.lanvano.credmex.models.bank;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.ArrayList;

public class SupportedBankResponse extends CredMexBaseResult {
    public BankCardList body;

    /**
     * Inner, non-static class; when built through its constructor, both lists start empty rather
     * than null.
     */
    public class BankCardList {
        public ArrayList<SupportedBankBean> banks = new ArrayList<>();
        public ArrayList<SupportedBankBean> commonBanks = new ArrayList<>();
    }
}
