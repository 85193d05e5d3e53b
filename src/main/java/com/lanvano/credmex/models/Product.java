/*
 * Serializable loan product parameters held in public fields. interests and processingFee start at
 * fixed decimal defaults, and the other values are left unset until assigned.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Product implements Serializable {

    public List<EasyCashDynamicTextInfo> feeRate;
    //期数
    public int terms;
    //期数动态文案
    public EasyCashDynamicTextInfo loanPeriod;
    public BigDecimal maxLoanDays;
    public BigDecimal interests = new BigDecimal(".0005");
    public BigDecimal processingFee = new BigDecimal(".0065");
    public BigDecimal dayInterestRate;
    public BigDecimal postInterestRate;
    public BigDecimal lowerLimit;
    public BigDecimal upperLimit;
    public BigDecimal stepAmount;
    public String notification;

    /**
     * 日核身费 = 日利率 - 日用利息 - 日手续费
     */
    public BigDecimal getCreditCheckingFee() {
        // Returns zero when dayInterestRate is unset. For example, a rate of 0.0100 gives 0.0100 -
        // 0.0005 - 0.0065 = 0.0030, and any rate below 0.0070 gives a negative fee.
        return dayInterestRate == null
                ? BigDecimal.ZERO
                : dayInterestRate.subtract(interests).subtract(processingFee);
    }
}
