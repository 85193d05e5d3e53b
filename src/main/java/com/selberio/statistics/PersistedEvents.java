/*
 * Serializable holder for a list of AppEvents that uses a serialization proxy. writeReplace writes
 * a SerializationProxyV1 holding the list in its place, and readResolve turns that proxy back into
 * a new PersistedEvents, so only the proxy form appears in the stream.
 */
package com.selberio.statistics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class PersistedEvents implements Serializable {
    private static final long serialVersionUID = 20181101001L;
    private List<AppEvent> events = new ArrayList<>();

    public PersistedEvents() {

    }

    public PersistedEvents(List<AppEvent> appEvents) {
        this.events.addAll(appEvents);
    }

    public void addEvents(List<AppEvent> appEvents) {
        this.events.addAll(appEvents);
    }

    public List<AppEvent> getEvents() {
        // Returns the live list rather than a copy.
        return this.events;
    }

    private Object writeReplace() {
        return new PersistedEvents.SerializationProxyV1(this.events);
    }

    static class SerializationProxyV1 implements Serializable {
        private static final long serialVersionUID = 20181101001L;
        private final List<AppEvent> proxyEvents;

        private SerializationProxyV1(List<AppEvent> events) {
            this.proxyEvents = events;
        }

        private Object readResolve() {
            return new PersistedEvents(this.proxyEvents);
        }

    }
}
