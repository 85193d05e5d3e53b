/*
 * Result listing payment credentials as bank card entries.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.BankCardInfo;
import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.List;

public class ListPaymentCredentialResponse extends CredMexBaseResult {
    public static class BodyBean {
        public List<BankCardInfo> paymentCredentials;
    }

    public BodyBean body;

    /**
     * Checks only that the body exists; its paymentCredentials list may still be null or empty.
     */
    @Override
    public boolean isSuccess() {

        return super.isSuccess()
                && body != null;
    }
}
