/*
 * Three boolean status flags, each false until set.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;

public class UserStatus implements Serializable {
    public boolean authFinished;
    public boolean isReloan;
    public boolean needReupload;
}
