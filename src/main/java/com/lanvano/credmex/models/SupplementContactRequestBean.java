/*
 * A request body with two single contacts and a list of further contacts, all typed as
 * ImmediateContactBean.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;
import java.util.List;

public class SupplementContactRequestBean implements Serializable {
    public ImmediateContactBean immediateContact;
    public ImmediateContactBean secondImmediateContact;
    public List<ImmediateContactBean> otherImmediateContacts;
}
