/*
 * Coupon states, each tied to an Android string resource id for display.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.R;

public enum CouponStatus {
    /** 生效中 */
    VALID(R.string.coupon_status_valid),
    /** 未生效 */
    PENDING(R.string.coupon_status_pending),
    /** 已使用 */
    USED(R.string.coupon_status_used),
    /** 已过期 */
    EXPIRED(R.string.coupon_status_expired),
    /** 已作废 */
    INVALID(R.string.coupon_status_invalid),
    /**
     * Ends the constant list so the constructor and field can follow.
     */
    ;

    CouponStatus(int displayStrId) {
        this.displayStrId = displayStrId;
    }

    /**
     * Resource id, fixed for each constant; resolve it through a Context to show the text.
     */
    public final int displayStrId;
}
