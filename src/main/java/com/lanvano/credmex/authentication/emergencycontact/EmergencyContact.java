/*
 * Wraps a device Contact with selection state and call statistics for one emergency-contact
 * candidate. preselected holds the committed choice and markSelect the choice being edited.
 * setPreselected writes both, so committing also brings the edit state in line. Equality and
 * hashing look only at the wrapped Contact.
 */
package com.lanvano.credmex.authentication.emergencycontact;

import com.lanvano.credmex.models.ImmediateContactBean;
import com.lanvano.supertoolkit.contentproviderstools.calllogdata.CallLogEntity;
import com.lanvano.supertoolkit.contentproviderstools.contactsdata.Contact;

import java.util.ArrayList;
import java.util.List;

public class EmergencyContact implements IEmergencyContact {
    public Contact contact;
    public boolean preselected;
    public boolean markSelect;
    public int callCount;
    public List<CallLogEntity> callLogs = new ArrayList<>();

    @Override
    public String getContactName() {
        return contact == null ? "" : contact.name;
    }

    public boolean isPreselected() {
        return preselected;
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

    public void setPreselected(boolean preselected) {
        // The chained assignment sets both flags, so a committed choice also becomes the current
        // mark.
        this.preselected = this.markSelect = preselected;
    }

    @Override
    public String getPhoneNumber() {
        return contact == null ? "" : contact.phoneNumber;
    }

    @Override
    public int getCallCount() {
        return callCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EmergencyContact that = (EmergencyContact) o;

        return contact != null ? contact.equals(that.contact) : that.contact == null;

    }

    @Override
    public int hashCode() {
        return contact != null ? contact.hashCode() : 0;
    }

    /**
     * Copies phone and name through the getters, so a null contact yields a bean holding two empty
     * strings.
     */
    public ImmediateContactBean toBean(){
        ImmediateContactBean contact = new ImmediateContactBean();
        contact.mobilePhoneNo = getPhoneNumber();
        contact.name = getContactName();
        return contact;
    }
}
