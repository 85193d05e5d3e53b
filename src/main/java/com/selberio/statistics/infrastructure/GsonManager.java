package com.selberio.statistics.infrastructure;

import com.google.gson.Gson;

public class GsonManager {
    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}
