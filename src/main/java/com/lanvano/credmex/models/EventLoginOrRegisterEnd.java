/*
 * Event object whose loginEnd flag is false unless set through the constructor or the field.
 */
package com.lanvano.credmex.models;

public class EventLoginOrRegisterEnd {
    public boolean loginEnd;

    public EventLoginOrRegisterEnd() {
    }

    public EventLoginOrRegisterEnd(boolean loginEnd) {
        this.loginEnd = loginEnd;
    }
}
