/*
 * Result whose body holds one order and a message string.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.models.EasyCashOrder;
import com.lanvano.credmex.net.CredMexBaseResult;

public class OrderResponse extends CredMexBaseResult {
    /**
     * Inner class, so each body belongs to a response instance.
     */
    public class BodyBean {
        public EasyCashOrder order;
        public String message;
    }

    public BodyBean body;
}
