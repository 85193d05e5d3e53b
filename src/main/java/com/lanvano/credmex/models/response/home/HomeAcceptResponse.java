/*
 * Payload for the ACCEPTED home status: inherited fee info, plus credit-calculation data and a
 * credential.
 */
package com.lanvano.credmex.models.response.home;

import com.lanvano.credmex.models.Credential;
import com.lanvano.credmex.models.HomeCalculateCreditInfo;

public class HomeAcceptResponse extends HomeFeeInfoResponse {

    public HomeCalculateCreditInfo calcCreditsInfo;

    public Credential credential;

}
