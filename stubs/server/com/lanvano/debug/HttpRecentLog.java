// Stand-in for the debug tool's HTTP log: keeps the app's requests and responses in memory.
package com.lanvano.debug;

import java.util.ArrayList;
import java.util.List;

public class HttpRecentLog {
    private static final HttpRecentLog INSTANCE = new HttpRecentLog();
    public final List<String> entries = new ArrayList<>();

    public static HttpRecentLog shareInstance() {
        return INSTANCE;
    }

    public synchronized void setRequestLog(int id, String url, String requestBody) {
        entries.add(id + " > " + url + " " + requestBody);
    }

    public synchronized void setResponseLog(int id, String data, int responseCode, boolean isSuccess) {
        entries.add(id + " < " + responseCode + (isSuccess ? " ok " : " failed ") + data);
    }
}
