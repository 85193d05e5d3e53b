/*
 * Serializable loan fee setup: amount range and step, temporary credit, payout credential, and
 * product options keyed by amount, each with per-tenure instalment fees. Amount lookups use
 * compareTo, so 1000 and 1000.00 match. The temporary credit is subtracted from upperLimit to get
 * the base amount.
 */
package com.lanvano.credmex.models;

import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FeeInfo implements Serializable {
    public BigDecimal upperLimit;
    public BigDecimal lowerLimit;
    public BigDecimal stepAmount;
    public BigDecimal tempCredit;
    public Credential credential;
    public long tempCreditRemainTime;

    public List<ProductInfo> feeInfoByAmount;

    /**
     * True only with more than one amount option; an empty, null or single-entry list gives false.
     */
    public boolean isMultipleAmount() {
        return !CollectionUtils.isEmpty(feeInfoByAmount) && feeInfoByAmount.size() > 1;
    }

    /**
     * Linear search returning the first option whose amount equals the argument. A null amount, a
     * missing list or no match gives null.
     */
    public ProductInfo getProductInfoByAmount(BigDecimal amount) {
        if (CollectionUtils.isEmpty(feeInfoByAmount) || amount == null) {
            return null;
        }
        for (ProductInfo info : feeInfoByAmount) {
            if (info.amount != null && info.amount.compareTo(amount) == 0) {
                return info;
            }
        }
        return null;
    }

    /**
     * A null or empty option list returns null, not an empty list. Matches follow option order, so
     * amounts [2000, 1000] against options 1000 and 2000 yield 1000, then 2000. A duplicate amount
     * adds its option twice.
     */
    public List<ProductInfo> getProductInfoByAmount(List<BigDecimal> amounts) {
        if (CollectionUtils.isEmpty(feeInfoByAmount)) {
            return null;
        } else {
            List<ProductInfo> productInfoList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(amounts)) {
                for (ProductInfo info : feeInfoByAmount) {
                    for (BigDecimal amount : amounts) {
                        if (info.amount != null && info.amount.compareTo(amount) == 0) {
                            productInfoList.add(info);
                        }
                    }
                }
            } else {
                // With no amounts, this yields the element for upperLimit, or none when
                // nothing matches.
                ProductInfo defaultInfo = getProductInfoByAmount(upperLimit);//默认取最高额的productInfo
                if (defaultInfo != null) {
                    productInfoList.add(defaultInfo);
                }
            }

            return productInfoList;
        }
    }

    /**
     * Only a positive temporary credit counts; null or zero gives false.
     */
    public boolean isHaveTempCredit() {
        return tempCredit != null && tempCredit.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * The result is truncated to int. For example, upperLimit 5000 with tempCredit 1500.5 gives
     * 3499, and a tempCredit above upperLimit is clamped to 0.
     */
    public int getAmountWithoutTempCredit() {
        if (!isHaveTempCredit()) {
            return upperLimit.intValue();
        }
        int withoutTempCredit = upperLimit.subtract(tempCredit).intValue();
        return Math.max(withoutTempCredit, 0);
    }

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing FeeInfo.
     */
    public class ProductInfo implements Serializable, Comparable<ProductInfo> {
        public BigDecimal amount;
        public List<HomeInstalmentInfo> feeInfoList;

        public boolean isInstalment() {
            return !CollectionUtils.isEmpty(feeInfoList) && feeInfoList.size() > 1;
        }

        /**
         * Returns the first instalment entry whose tenure equals the argument. A zero or negative
         * tenure, a missing list or no match gives null.
         */
        public HomeInstalmentInfo getInstalmentInfoByTenure(int tenure) {
            if (CollectionUtils.isEmpty(feeInfoList) || tenure <= 0) {
                return null;
            }
            for (HomeInstalmentInfo instalmentInfo : feeInfoList) {
                if (instalmentInfo.tenure == tenure) {
                    return instalmentInfo;
                }
            }
            return null;
        }

        /**
         * Sorts by descending amount: 3000 compared with 1000 gives -2000, so 3000 comes first.
         * The difference is truncated to int, so amounts less than 1 apart compare as equal.
         */
        @Override
        public int compareTo(ProductInfo o) {
            return o.amount.subtract(this.amount).intValue();
        }
    }


}
