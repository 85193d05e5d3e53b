/*
 * Payload for PAYOUT_FAILED: order info plus an embedded accept-style payload.
 */
package com.lanvano.credmex.models.response.home;

import com.lanvano.credmex.models.HomeOrderInfo;

public class HomePayoutFailResponse extends HomeBaseResponse {

    public HomeAcceptResponse redirectInfo;

    public HomeOrderInfo orderInfo;

}
