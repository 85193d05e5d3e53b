/*
 * Result whose body pairs a success flag with recognized person details; it has no success
 * override.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.io.Serializable;

public class OCRResponse extends CredMexBaseResult {
    public class OCRData implements Serializable{
        public boolean success;
        public OCRPersonInfo data;
    }

    public OCRData body;
}
