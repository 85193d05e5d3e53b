/*
 * Serializable personal details: given and family names, birthday, id number and a nullable
 * Integer sex.
 */
package com.lanvano.credmex.models.response;

import java.io.Serializable;

public class OCRPersonInfo implements Serializable {
    public String birthday;
    public String givenName;
    public String fatherLastName;
    public String motherLastName;
    public String idNo;
    public Integer sex;
}
