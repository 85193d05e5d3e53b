package com.lanvano.credmex.models;

import java.io.Serializable;

public class HomeTextContent implements Serializable {
    public String announcement;
    public String notification;
}
