/*
 * Payload for IN_REVIEW: repayment and received amounts as BigDecimal, plus a credential.
 */
package com.lanvano.credmex.models.response.home;

import com.lanvano.credmex.models.Credential;

import java.math.BigDecimal;

public class HomeInReviewResponse extends HomeBaseResponse {

    public BigDecimal repaymentAmount;
    public BigDecimal receivedAmount;
    public Credential credential;
}
