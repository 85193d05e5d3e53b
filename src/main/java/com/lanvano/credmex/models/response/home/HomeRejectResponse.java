/*
 * Payload for REJECTED, with the same fields as the accept payload: credit-calculation info and a
 * credential on top of fee info.
 */
package com.lanvano.credmex.models.response.home;

import com.lanvano.credmex.models.Credential;
import com.lanvano.credmex.models.HomeCalculateCreditInfo;

public class HomeRejectResponse extends HomeFeeInfoResponse {

    public HomeCalculateCreditInfo calcCreditsInfo;

    public Credential credential;
}
