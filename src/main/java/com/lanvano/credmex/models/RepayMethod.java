/*
 * A deprecated enum of repayment methods with a lenient name lookup.
 */
package com.lanvano.credmex.models;

@Deprecated
public enum RepayMethod {
    RAZORPAY_PAYMENT_LINKS, RAZORPAY_SMART_COLLECT, UNKNOWN;

    /**
     * Matches the exact, case-sensitive constant name. A null or unknown name returns UNKNOWN
     * instead of throwing as valueOf would.
     */
    public static RepayMethod fromName(String name) {
        for (RepayMethod val : values()) {
            if (val.name().equals(name)) {
                return val;
            }
        }

        return UNKNOWN;
    }
}
