package com.lanvano.credmex.models;

import java.io.Serializable;

/**
 * One repayment option. method stays a raw string and is not mapped to RepayMethod here.
 */
public class RepayMethodBean implements Serializable {
    /**
     * method : PAYMENT_LINKS
     * title : you can use your debit card、credit card、ewallet or netbanking to pay this repayment.
     * imageUrl : http://fpoimg.com/100x100
     * content : {"paymentReference":"..."}
     */

    public String method;
    public String title;
    public String imageUrl;
    public RepayMethodContent content;
}
