package com.lanvano.credmex.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One unpaid instalment on the home repayment card.
 */
public class HomeRepayTerms implements Serializable {
    public BigDecimal repaymentAmount;
    public String repaymentDate;
    public String reminder;
    public boolean overdue;
    public List<EasyCashDynamicTextInfo> additionalInfo;
}
