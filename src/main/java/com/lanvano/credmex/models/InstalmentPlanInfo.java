package com.lanvano.credmex.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class InstalmentPlanInfo implements Serializable {
    public int termIdx;
    public long billingDate;
    public BigDecimal repaymentAmount;
}
