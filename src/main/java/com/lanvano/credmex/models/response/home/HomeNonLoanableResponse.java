/*
 * Payload for DEFAULT status: a guest home URL and a credit limit.
 */
package com.lanvano.credmex.models.response.home;

import java.math.BigDecimal;

public class HomeNonLoanableResponse extends HomeBaseResponse {

    public String guestHomeUrl;

    public BigDecimal creditLimit;
}
