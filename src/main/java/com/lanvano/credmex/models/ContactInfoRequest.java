/*
 * Serializable request with installed apps, email, two immediate contacts, and a FullContactInfo
 * list named txl.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;
import java.util.List;

public class ContactInfoRequest implements Serializable {

    public List<AppInfo> appInfoList;
    public String email;
    public ImmediateContactBean immediateContact;
    public ImmediateContactBean secondImmediateContact;
    public List<FullContactInfo> txl;

}
