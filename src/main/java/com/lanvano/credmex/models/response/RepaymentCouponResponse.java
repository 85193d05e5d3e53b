/*
 * Result splitting coupons into enabled and disabled lists.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.List;

public class RepaymentCouponResponse extends CredMexBaseResult {

    /**
     * 根据条件对还款券筛选后的结果
     */
    public class BodyBean {
        /**
         * 可用的还款券
         */
        public List<Coupon> enabledCoupons;
        /**
         * 不可用的还款券
         */
        public List<Coupon> disabledCoupons;
    }

    /**
     * There is no success override, so the body and its lists may be null after a base success.
     */
    public BodyBean body;
}
