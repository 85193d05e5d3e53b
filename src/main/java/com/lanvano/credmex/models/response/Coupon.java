/*
 * Serializable coupon record with ids, times, amounts, display text and a status that decides
 * whether the coupon is usable.
 */
package com.lanvano.credmex.models.response;

import java.io.Serializable;
import java.math.BigDecimal;

public class Coupon implements Serializable {

    /**
     * 还款券的配置Id
     */
    public long couponConfigId;

    /**
     * 还款券配置名称
     */
    public String couponConfigName;
    /**
     * 还款券ID
     */
    public long id;

    /**
     * 还款券描述
     */
    public String description;

    /**
     * 券码有效期
     */
    public long timeExpired;

    /**
     * 使用状态
     */
    public CouponStatus status;

    /**
     * 使用时间
     */
    public long timeUsed;

    /* 额外数据 */

    /**
     * 创建时间
     */
    public long timeCreated;

    /**
     * 修改时间
     */
    public long timeUpdated;

    public String affectedMoney;

    /** 预计抵扣金额 */
    public BigDecimal expectDeductAmount;

    /** 展示内容 */
    public String displayContent;

    /**
     * True only for VALID or PENDING; USED, EXPIRED, INVALID or a null status give false, since
     * plain == comparisons never dereference status.
     */
    public boolean isEnabled() {
        return status == CouponStatus.VALID || status == CouponStatus.PENDING;
    }
}
