/*
 * Payload for WAIT_FOR_PAYOUT: repayment and received amounts, a credential and extra display
 * texts; the amount fields match those of the in-review payload.
 */
package com.lanvano.credmex.models.response.home;

import com.lanvano.credmex.models.Credential;
import com.lanvano.credmex.models.EasyCashDynamicTextInfo;

import java.math.BigDecimal;
import java.util.List;

public class HomePayoutResponse extends HomeBaseResponse {

    public BigDecimal repaymentAmount;
    public BigDecimal receivedAmount;
    public Credential credential;
    public List<EasyCashDynamicTextInfo> additionalInfo;
}
