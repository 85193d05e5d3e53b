package com.lanvano.credmex.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One instalment of a loan order.
 */
public class InstalmentInfo implements Serializable {
    public int index;
    public InstalmentStatus status;
    public BigDecimal unpaidAmount;
    public long billingDate;
    // 到期剩余毫秒数
    public long millisToBillingDate;
    public String timeToBillingDesc;
    public List<EasyCashDynamicTextInfo> contents;
    public List<EasyCashDynamicTextInfo> feeAmountList;
}
