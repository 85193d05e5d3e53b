/*
 * Payload for WAIT_FOR_USER_CONFIRM, built by the deserializer for that status: order details,
 * display texts, a credential and the repayment amount.
 */
package com.lanvano.credmex.models.response.home;

import com.lanvano.credmex.models.Credential;
import com.lanvano.credmex.models.EasyCashDynamicTextInfo;
import com.lanvano.credmex.models.HomeOrderInfo;

import java.math.BigDecimal;
import java.util.List;

public class HomeOrderPreCheckResponse extends HomeBaseResponse {

    public HomeOrderInfo orderInfo;

    /**
     * 文案信息，允许html格式
     */
    public List<EasyCashDynamicTextInfo> additionalInfo;

    public Credential credential;

    public BigDecimal repaymentAmount;
}
