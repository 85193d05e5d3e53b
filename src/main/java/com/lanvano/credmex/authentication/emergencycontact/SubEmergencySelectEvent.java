package com.lanvano.credmex.authentication.emergencycontact;

import java.util.List;

/**
 * Posted on the EventBus when the user confirms (or cancels back to) the set of extra contacts.
 */
public class SubEmergencySelectEvent {
    public List<EmergencyContact> list;

    public SubEmergencySelectEvent(List<EmergencyContact> list) {
        this.list = list;
    }
}
