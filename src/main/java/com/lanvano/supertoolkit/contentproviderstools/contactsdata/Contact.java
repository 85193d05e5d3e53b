package com.lanvano.supertoolkit.contentproviderstools.contactsdata;

import java.util.Objects;

/**
 * 通讯录中的一个号码（同一联系人有多个号码时对应多条）
 */
public class Contact {
    public String name;
    public String phoneNumber;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Contact contact = (Contact) o;
        return Objects.equals(name, contact.name) && Objects.equals(phoneNumber, contact.phoneNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, phoneNumber);
    }
}
