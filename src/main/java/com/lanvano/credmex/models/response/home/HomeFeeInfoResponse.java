/*
 * Adds fee info to the base payload; the accept, need-auth and reject payloads extend it.
 */
package com.lanvano.credmex.models.response.home;

import com.lanvano.credmex.models.FeeInfo;

public class HomeFeeInfoResponse extends HomeBaseResponse {

    public FeeInfo feeInfo;

}
