/*
 * Process-wide holder of one default OkHttp client, created on the first request and then shared
 * by every caller.
 */
package com.lanvano.bananalibrary.net;

import okhttp3.OkHttpClient;

public final class ExternalOkHttpClientFactory {
    private OkHttpClient client;

    private ExternalOkHttpClientFactory() { }

    public static ExternalOkHttpClientFactory getInstance() {
        return ExternalOkHttpClientFactoryHolder.instance;
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = DefaultOkHttpClient.createDefaultBuilder()
                    .build();
        }
        return client;
    }

    /**
     * The JVM initializes this nested class, and so the single instance, on the first getInstance
     * call, and that initialization is thread-safe.
     */
    private static final class ExternalOkHttpClientFactoryHolder {
        private static final ExternalOkHttpClientFactory instance = new ExternalOkHttpClientFactory();
    }
}
