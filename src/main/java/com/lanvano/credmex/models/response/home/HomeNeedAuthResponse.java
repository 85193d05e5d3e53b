/*
 * Payload for DEFAULT_PRODUCT: fee info plus a credit limit.
 */
package com.lanvano.credmex.models.response.home;

import java.math.BigDecimal;

public class HomeNeedAuthResponse extends HomeFeeInfoResponse {

    public BigDecimal creditLimit;

}
