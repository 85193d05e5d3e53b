/*
 * Holds the product options that setData builds from a FeeInfo and a list of allowed amounts,
 * sorted by ProductInfo's own compareTo, plus a flag for whether a selection has been made. Each
 * per-position getter first calls isPositionError and returns null for a null or empty list or an
 * out-of-range index. The fee and repayment getters then read only the first entry of feeInfoList,
 * and the repayment getters also read only the first entry of its instalmentPlanList. Until
 * setData runs with a non-null FeeInfo, the getters return null, zero or an empty list.
 */
package com.lanvano.credmex.models;

import com.lanvano.credmex.utils.FormatUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 在扩额过程中，返回可选的额度列表信息
 * 主要信息是针对{@link FeeInfo}类中的 {@link FeeInfo.ProductInfo} 进行对应解析
 */
public class OptionalProductData implements Serializable {

    /**
     * Null until setData gets a non-null FeeInfo, and replaced as a whole on each such call. It
     * holds whatever getProductInfoByAmount returns, so every reader guards against null and empty
     * first.
     */
    private List<FeeInfo.ProductInfo> optionalProductInfoList;
    /**
     * setData never touches this flag, so changing the product list leaves the previous selection
     * state in place.
     */
    private boolean isHaveFinishSelectProduct = false;

    public OptionalProductData() {

    }

    /**
     * 在添加额度所需的数据有更新时，要先调用setData更新核心数据
     */
    public void setData(FeeInfo feeInfo, List<BigDecimal> availableIntentAmounts) {
        // A null FeeInfo keeps the previous list rather than clearing it.
        if (feeInfo == null) {
            return;
        }
        //根据计算器传回来的可申请额度列表初筛计算器返回结果
        optionalProductInfoList = feeInfo.getProductInfoByAmount(availableIntentAmounts);
        // Skipped when the result is empty. Collections.sort needs ProductInfo to be Comparable,
        // which is what orders the positions used by every getter below.
        if (!CollectionUtils.isEmpty(optionalProductInfoList)) {
            //按额度大小排序
            Collections.sort(optionalProductInfoList);
        }
    }

    /**
     * 当核心数据无新的发生变化时，只需要修改这里的标志即可
     */
    public void setHaveFinishSelectProduct(boolean isHaveSelectProduct) {
        this.isHaveFinishSelectProduct = isHaveSelectProduct;
    }

    public boolean isHaveFinishSelectProduct() {
        return isHaveFinishSelectProduct;
    }

    /**
     * A null list counts as empty, so this is also true before setData has run. For example, sizes
     * 0 and 1 give true and size 2 gives false.
     */
    public boolean isOptionalProductDataEmptyOrOnlyOneItem() {
        return CollectionUtils.isEmpty(optionalProductInfoList)
                || optionalProductInfoList.size() == 1;
    }

    /**
     * Returns the feeList of the first fee entry only. It returns null for a bad position or when
     * that product has no fee entries.
     */
    public List<EasyCashDynamicTextInfo> getFeeDynamicTextListByPosition(int position) {
        if (isPositionError(position)) {
            return null;
        }
        if (CollectionUtils.isEmpty(optionalProductInfoList.get(position).feeInfoList)) {
            return null;
        }
        return optionalProductInfoList.get(position).feeInfoList.get(0).feeList;
    }

    /**
     * Formats the billingDate of the first instalment of the first fee entry. For example,
     * position 0 with an empty instalmentPlanList returns null instead of throwing.
     */
    public String getRepaymentDateByPosition(int position) {
        if (isPositionError(position)) {
            return null;
        }
        if (!isFirstInstalmentPlanListLegal(position)) {
            return null;
        }
        return FormatUtil.formatDateCompact(optionalProductInfoList.get(position)
                .feeInfoList.get(0).instalmentPlanList.get(0).billingDate);

    }

    /**
     * Follows the same lookup path as getRepaymentDateByPosition, but formats repaymentAmount with
     * the dollar decimal formatter.
     */
    public String getRepaymentAmount(int position) {
        if (isPositionError(position)) {
            return null;
        }
        if (!isFirstInstalmentPlanListLegal(position)) {
            return null;
        }
        return FormatUtil.formatDollarDecimal(optionalProductInfoList.get(position)
                .feeInfoList.get(0).instalmentPlanList.get(0).repaymentAmount);
    }

    /**
     * Returns the raw repaymentAmount for arithmetic, with the same null rules as
     * getRepaymentAmount.
     */
    public BigDecimal getRepaymentAmountWithBigDecimal(int position) {
        if (isPositionError(position)) {
            return null;
        }
        if (!isFirstInstalmentPlanListLegal(position)) {
            return null;
        }
        return optionalProductInfoList.get(position)
                .feeInfoList.get(0).instalmentPlanList.get(0).repaymentAmount;
    }

    /**
     * The emptiness check runs first so size() is never called on a null list. For example, with 3
     * items, positions 0 to 2 pass while -1 and 3 fail.
     */
    private boolean isPositionError(int position) {
        return CollectionUtils.isEmpty(optionalProductInfoList)
                || position < 0
                || position >= optionalProductInfoList.size();
    }

    /**
     * This indexes the list directly, so callers must have passed isPositionError first.
     */
    private boolean isFirstInstalmentPlanListLegal(int position) {
        if (CollectionUtils.isEmpty(optionalProductInfoList.get(position).feeInfoList)) {
            return false;
        }
        return !CollectionUtils.isEmpty(optionalProductInfoList.get(position).feeInfoList.get(0).instalmentPlanList);
    }

    public int getOptionalProductSize() {
        if (CollectionUtils.isEmpty(optionalProductInfoList)) {
            return 0;
        }
        return optionalProductInfoList.size();
    }

    public String getLoanAmountWithSymbolByPosition(int position) {
        if (isPositionError(position)) {
            return null;
        }
        // Uses the formatter that adds the currency symbol, and expects amount to be set on the
        // product.
        return FormatUtil.formatDollarAmount(optionalProductInfoList.get(position).amount);
    }

    /**
     * 不带货币符号
     */
    public String getLoanAmountByPosition(int position) {
        if (isPositionError(position)) {
            return null;
        }
        // Uses plain BigDecimal.toString, so the stored scale is kept: 2000.00 stays 2000.00.
        return optionalProductInfoList.get(position).amount.toString();
    }

    public List<EasyCashDynamicTextInfo> getFeeDetailListByPosition(int position) {
        if (isPositionError(position)) {
            return null;
        }
        if (CollectionUtils.isEmpty(optionalProductInfoList.get(position).feeInfoList)) {
            return null;
        }
        return optionalProductInfoList.get(position).feeInfoList.get(0).feeDetailList;
    }

    /**
     * 获取当前所有的可控额度
     */
    public List<String> getAllIntentAmountList() {
        // Always returns a new list, never null, with amounts in the sorted product order.
        List<String> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(optionalProductInfoList)) {
            return result;
        }
        for (FeeInfo.ProductInfo optionalProductInfo : optionalProductInfoList) {
            result.add(optionalProductInfo.amount.toString());
        }
        return result;
    }
}
