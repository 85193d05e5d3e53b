package com.lanvano.bananalibrary.net;

import java.io.IOException;

/**
 * Carries a response parsing failure together with the raw body text.
 */
public class BananaAgencyException extends IOException {
    public final Exception mException;
    public final String mJsonString;

    public BananaAgencyException(Exception exception, String jsonString) {
        super(exception);
        mException = exception;
        mJsonString = jsonString;
    }
}
