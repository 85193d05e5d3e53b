package com.lanvano.credmex.models;

import java.io.Serializable;

/**
 * Holds an address and description. Both are null until set.
 */
public class EasyCashVersionInfo implements Serializable {
    public String url;
    public String desc;
}
