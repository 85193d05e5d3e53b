package com.lanvano.credmex.models;

import com.lanvano.credmex.authentication.emergencycontact.IEmergencyContact;

import java.io.Serializable;

/**
 * An emergency contact as the server stores it. It is also shown in the contact list, so it
 * answers the list's questions; the selection mark is local and never sent.
 */
public class ImmediateContactBean implements IEmergencyContact, Serializable {
    public String mobilePhoneNo;
    public String name;
    public String relationship;
    private transient boolean markSelect;

    @Override
    public String getContactName() {
        return name;
    }

    @Override
    public boolean isMarkSelect() {
        return markSelect;
    }

    @Override
    public boolean setMarkSelect(boolean markSelect) {
        this.markSelect = markSelect;
        return markSelect;
    }

    @Override
    public String getPhoneNumber() {
        return mobilePhoneNo;
    }

    @Override
    public int getCallCount() {
        return 0;
    }
}
