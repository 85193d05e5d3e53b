/*
 * Server result carrying emergency contacts: a first and a second contact, a list of others, and a
 * required count. The body's getters return an empty string or an empty list when a contact is
 * absent, so callers need no null checks on the contact objects. Success needs the base check and
 * a non-null body.
 */
package com.lanvano.credmex.models;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmergencyContactDataResult extends CredMexBaseResult {

    public EmergencyContactListBody body;

    /**
     * The getters substitute an empty string only for a missing contact object. A field that is
     * null on a present contact is returned as null.
     */
    public static class EmergencyContactListBody implements Serializable {

        public ImmediateContactBean immediateContact;
        public ImmediateContactBean secondImmediateContact;
        public List<ImmediateContactBean> otherImmediateContacts;
        public int requiredNum;

        public String getFirstImmediateContactPhoneNumber() {
            if (immediateContact == null) {
                return "";
            } else {
                return immediateContact.mobilePhoneNo;
            }

        }

        public String getFirstImmediateContactName() {
            if (immediateContact == null) {
                return "";
            } else {
                return immediateContact.name;
            }
        }

        public String getSecondImmediateContactPhoneNumber() {
            if (secondImmediateContact == null) {
                return "";
            } else {
                return secondImmediateContact.mobilePhoneNo;
            }
        }

        public String getSecondImmediaContactName() {
            if (secondImmediateContact == null) {
                return "";
            } else {
                return secondImmediateContact.name;
            }
        }

        public String getFirstImmediateContactRelationShip(){
            if (immediateContact == null) {
                return "";
            } else {
                return immediateContact.relationship;
            }
        }

        public String getSecondImmediateContactRelationShip(){
            if (secondImmediateContact == null) {
                return "";
            } else {
                return secondImmediateContact.relationship;
            }
        }

        /**
         * When the list is absent this returns a new empty ArrayList, so additions to it are not
         * kept. Otherwise it returns the stored list itself, so changes made to it change the
         * body.
         */
        public List<ImmediateContactBean> getOtherImmediateContacts(){
            if (otherImmediateContacts == null){
                return new ArrayList<>();
            } else {
                return otherImmediateContacts;
            }
        }
    }

    /**
     * Requiring a body means that, after a success check, the contact getters can be read without
     * a null check on body.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

}
