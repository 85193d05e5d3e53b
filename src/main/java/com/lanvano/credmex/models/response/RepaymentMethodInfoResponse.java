/*
 * Result carrying a payment reference string.
 */
package com.lanvano.credmex.models.response;

import android.text.TextUtils;

import com.lanvano.credmex.net.CredMexBaseResult;

public class RepaymentMethodInfoResponse extends CredMexBaseResult {

    public static class PaymentReference {
        public String paymentReference;
    }

    public PaymentReference body;

    /**
     * Also fails when body is null or its reference is null or zero-length, since
     * TextUtils.isEmpty checks both.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body != null
                && !TextUtils.isEmpty(body.paymentReference);
    }
}
