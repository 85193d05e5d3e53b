package com.lanvano.credmex.authentication.emergencycontact;

/**
 * A contact as the emergency-contact list shows it: a device contact or one stored on the server.
 */
public interface IEmergencyContact {
    String getContactName();

    boolean isMarkSelect();

    boolean setMarkSelect(boolean markSelect);

    String getPhoneNumber();

    int getCallCount();
}
