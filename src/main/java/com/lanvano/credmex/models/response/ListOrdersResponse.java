/*
 * Result whose body lists cash loan orders.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.CashLoanOrderResponse;
import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.ArrayList;
import java.util.List;

public class ListOrdersResponse extends CredMexBaseResult {
    public Body body;
    /**
     * Inner class; its constructor starts orders as an empty list, not null.
     */
    public class Body {
        public List<CashLoanOrderResponse> orders=new ArrayList<>();
    }

}
