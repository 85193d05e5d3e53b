// Stand-in for the debug tool's push log: keeps the push messages the app hands it.
package com.lanvano.debug;

import java.util.ArrayList;
import java.util.List;

public class PushMessageLog {
    private static final PushMessageLog INSTANCE = new PushMessageLog();
    public final List<String> messages = new ArrayList<>();

    public static PushMessageLog getInstance() {
        return INSTANCE;
    }

    public synchronized void addPushMessage(String message) {
        messages.add(message);
    }
}
