/*
 * Result whose body wraps a list of coupons.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.io.Serializable;
import java.util.List;

public class CouponListResponse extends CredMexBaseResult {

    /**
     * Serializable wrapper; the list has no initializer, so it starts null until set.
     */
    public static class CouponList implements Serializable {
        public List<Coupon> coupons;
    }

    public CouponList body;
}
