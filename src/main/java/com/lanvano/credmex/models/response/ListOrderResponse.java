/*
 * Result whose body holds a list of orders.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.EasyCashOrder;
import com.lanvano.credmex.net.CredMexBaseResult;

import java.util.ArrayList;

public class ListOrderResponse extends CredMexBaseResult {
    public BodyBean body;

    /**
     * Inner class with no initializer, so orders starts null until set.
     */
    public class BodyBean {
        public ArrayList<EasyCashOrder> orders;
    }
}
