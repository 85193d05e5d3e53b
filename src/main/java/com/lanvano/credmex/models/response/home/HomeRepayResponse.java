/*
 * Payload for REPAY; HomeBody.isRepaymentOverdue scans its repaymentInfoList for any overdue term.
 */
package com.lanvano.credmex.models.response.home;

import com.lanvano.credmex.models.HomeRepayTerms;

import java.math.BigDecimal;
import java.util.List;

public class HomeRepayResponse extends HomeBaseResponse {

    public String lastBillingDate;

    public BigDecimal remainingRepaymentAmount;

    /**
     * 还款分期信息
     */
    public List<HomeRepayTerms> repaymentInfoList;

    public int terms;
}
