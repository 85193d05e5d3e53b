/*
 * Serializable cash loan order as received, with term, status, dates, amounts and its instalments.
 * Both helpers decide overdue state from the remaining milliseconds, one for the whole order or
 * its first instalment and one for the first instalment only.
 */
package com.lanvano.credmex.models;

import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CashLoanOrder implements Serializable {

    // 单位：天数
    public long days;
    public String orderId;
    public OrderStatus status;
    // 到账时间
    public long timePayout;
    public String timeToBillingDesc;
    public long billingDate;

    // 到期剩余毫秒数
    public long millisToBillingDate;
    // 总利息
    public BigDecimal interests;
    // 初始手续费
    public BigDecimal processingFee;
    // 初始本金
    public BigDecimal principal;
    // 到帐本金
    public BigDecimal receivedPrincipal;
    // 应付金额
    public BigDecimal amountToPay;
    public String currency;
    // 未还金额
    public BigDecimal unpaidAmount;
    // 未还滞纳金
    public BigDecimal upaidPenalty;

    public BigDecimal unpaidPrincipal; //未还本金

    public BigDecimal unpaidOverdueInterest; //未还逾期利息

    public BigDecimal initInterest;       //初始利息（未逾期时候）

    public BigDecimal postInterest;       //逾期利息（逾期时候）

    public BigDecimal postInterestRate;  //逾期日利率

    public BigDecimal dayInterestRate; //日利率

    public HomeCredential credential;

    public List<InstalmentInfo> instalmentList;

    /**
     * The order is overdue when its own billing date has passed or the first instalment is
     * overdue. For example, millisToBillingDate of 5000 with the first instalment at -1 still
     * counts as overdue.
     */
    public boolean isRepaymentOverdue() {
        return millisToBillingDate < 0 || isCurrentTermRepaymentOverdue();
    }

    // 当前期数是否已过还款时间
    public boolean isCurrentTermRepaymentOverdue() {
        // Treats instalment 0 as the current term; an empty or null list means not overdue.
        return !CollectionUtils.isEmpty(instalmentList) && instalmentList.get(0).millisToBillingDate < 0;
    }

}
