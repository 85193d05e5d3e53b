package com.lanvano.credmex.models;

import java.io.Serializable;

/**
 * The meaning of the content depends on the parent bean's method. Only paymentReference is
 * defined.
 */
public class RepayMethodContent implements Serializable {
    // 当 method = PAYMENT_LINKS 时，
    // 代表razorpay payment link
    public String paymentReference;
}
