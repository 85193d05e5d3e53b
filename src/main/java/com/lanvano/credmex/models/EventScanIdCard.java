/*
 * Serializable ID card scan outcome: a result flag set at construction, plus the ID number, name,
 * and front and back keys.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;

public class EventScanIdCard implements Serializable {

    public String idNumber;
    public String name;

    public String frontKey;
    public String backKey;
    public boolean result;

    public EventScanIdCard(boolean result){
        this.result=result;
    }
}
