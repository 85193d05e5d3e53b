package com.lanvano.credmex.models;

import java.io.Serializable;

public class HomeOrderInfo implements Serializable {
    public String orderId;
}
