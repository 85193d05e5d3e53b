/*
 * Event carrying whether the app is visible, set at construction.
 */
package com.lanvano.credmex.models.event;

public class AppVisibleStateEvent {

    public boolean appIsVisible;

    public AppVisibleStateEvent(boolean appIsVisible) {
        this.appIsVisible = appIsVisible;
    }
}
