/*
 * Two-stage event buffer with every method synchronized. addEvent fills the current list, capped
 * at 1000 across both lists. snapshotEvents moves current events into the pending list and returns
 * it for upload. endBatch then clears pending and, on failure, puts those events back into
 * current. drainEvents hands over the current list without touching pending.
 */
package com.selberio.statistics;

import com.selberio.statistics.utils.StatisticsThirdEventReporter;

import java.util.ArrayList;
import java.util.List;

class SessionEventsState {
    private List<AppEvent> currentEvents = new ArrayList<>();  //当前打点
    private List<AppEvent> pendingEvents = new ArrayList<>();  //待上传打点
    private final int maxEvents;  //最大缓存数量
    private int overflowCount;//超出缓存

    SessionEventsState() {
        this.maxEvents = 1000;
    }

    public synchronized void addEvent(AppEvent event) {
        // E.g. 600 current plus 400 pending reaches 1000, so the event is dropped, counted and
        // reported.
        if (this.currentEvents.size() + this.pendingEvents.size() >= this.maxEvents) {
            ++this.overflowCount;
            StatisticsThirdEventReporter.reportException(new IllegalStateException("本地缓存埋点数量为：" + (currentEvents.size() + pendingEvents.size()) + "，超出最大值"));
        } else {
            this.currentEvents.add(event);
        }
    }

    public synchronized void endBatch(boolean uploadFailed) {
        if (uploadFailed) {//上次的上传请求失败
            // Failed events are appended after any added meanwhile, so they retry with the next
            // snapshot.
            this.currentEvents.addAll(this.pendingEvents);
        }

        this.pendingEvents.clear();
        this.overflowCount = 0;
    }

    public synchronized List<AppEvent> snapshotEvents() {
        this.pendingEvents.addAll(this.currentEvents);
        this.currentEvents.clear();
        // Returns the internal pending list itself, which endBatch later clears.
        return this.pendingEvents;
    }

    public synchronized List<AppEvent> drainEvents() {
        List<AppEvent> events = this.currentEvents;
        this.currentEvents = new ArrayList<>();
        return events;
    }

    public synchronized int size() {
        // Counts only current events, not those pending upload.
        return this.currentEvents.size();
    }
}
