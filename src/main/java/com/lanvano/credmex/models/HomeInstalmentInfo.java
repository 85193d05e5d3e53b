package com.lanvano.credmex.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * The fees and instalment plan of one product amount over tenure days.
 */
public class HomeInstalmentInfo implements Serializable {
    public int tenure;
    public List<EasyCashDynamicTextInfo> feeList;
    public List<EasyCashDynamicTextInfo> feeDetailList;
    public BigDecimal repaymentAmount;
    public List<InstalmentPlanInfo> instalmentPlanList;
}
