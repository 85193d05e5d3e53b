/*
 * Result whose body lists repayments.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.CashLoanRepaymentResponse;
import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.ArrayList;
import java.util.List;

public class ListRepaymentResponse extends CredMexBaseResult {
    public Body body;

    /**
     * Inner class; its constructor starts repayments as an empty list, not null.
     */
    public class Body {
        public List<CashLoanRepaymentResponse> repayments=new ArrayList<>();
    }

}
