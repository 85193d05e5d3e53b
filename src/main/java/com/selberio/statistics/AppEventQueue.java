package com.selberio.statistics;

import com.selberio.statistics.net.IUploadAppEventCallback;
import com.selberio.statistics.utils.Logger;
import com.selberio.statistics.utils.StatisticsThirdEventReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 打点队列. Events wait in memory until a flush: every flush interval, when the queue reaches the
 * max size, or on demand. A flush takes back the events the last flush persisted, uploads them all
 * on the queue's own thread, and persists what is left (a failed batch, events added meanwhile)
 * for the next one.
 */
final class AppEventQueue {
    private static final String PERSISTED_EVENTS_FILE = "statistics_lib_persisted_events";
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private static final SessionEventsState state = new SessionEventsState();
    private static ScheduledFuture<?> flushFuture;
    private static int flushInterval;
    private static volatile int maxQueueSize;//0 until the server sets it: no flush by size

    static void add(AppEvent event) {
        state.addEvent(event);
        if (maxQueueSize > 0 && state.size() >= maxQueueSize) {
            flush();
        }
    }

    static void flush() {
        executor.execute(AppEventQueue::flushAndWait);
    }

    /**
     * Restarts the flush timer when the interval changes or the queue was stopped; zero or less
     * leaves it off.
     */
    static synchronized void setFlushInterval(int seconds) {
        if (flushFuture != null && seconds == flushInterval) {
            return;
        }
        stop();
        flushInterval = seconds;
        if (seconds > 0) {
            flushFuture = executor.scheduleAtFixedRate(AppEventQueue::flushAndWait, seconds, seconds, TimeUnit.SECONDS);
        }
    }

    static void setMaxQueueSize(int size) {
        maxQueueSize = size;
    }

    static synchronized void stop() {
        if (flushFuture != null) {
            flushFuture.cancel(false);
            flushFuture = null;
        }
    }

    /**
     * Drops the queued and the persisted events.
     */
    static void clear() {
        executor.execute(() -> {
            state.drainEvents();
            getPersistedEventsFile().delete();
        });
    }

    private static void flushAndWait() {
        // Caught here, because an exception would end the repeating flush.
        try {
            restorePersistedEvents();
            List<AppEvent> batch = state.snapshotEvents();
            if (!batch.isEmpty()) {
                FintopiaAnalyticsManager.getInstance().uploadEvents(new ArrayList<>(batch), new IUploadAppEventCallback() {
                    @Override
                    public void onSuccess() {
                        state.endBatch(false);
                    }

                    @Override
                    public void onFailure() {
                        state.endBatch(true);
                    }
                });
            }
            FintopiaAnalyticsManager.getInstance().saveSequenceNumber();
            List<AppEvent> events = state.drainEvents();
            try {
                persistEvents(events);
            } catch (IOException e) {
                for (AppEvent event : events) {
                    state.addEvent(event);
                }
                throw e;
            }
        } catch (Exception e) {
            Logger.getInstance().error("flush: " + e);
        }
    }

    private static File getPersistedEventsFile() {
        return new File(FintopiaAnalyticsManager.getInstance().getContext().getFilesDir(), PERSISTED_EVENTS_FILE);
    }

    private static void restorePersistedEvents() {
        File file = getPersistedEventsFile();
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            for (AppEvent event : ((PersistedEvents) in.readObject()).getEvents()) {
                state.addEvent(event);
            }
        } catch (Exception e) {
            StatisticsThirdEventReporter.reportException(e);
        } finally {
            file.delete();
        }
    }

    private static void persistEvents(List<AppEvent> events) throws IOException {
        if (events.isEmpty()) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getPersistedEventsFile()))) {
            out.writeObject(new PersistedEvents(events));
        }
    }
}
