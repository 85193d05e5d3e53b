package com.lanvano.credmex;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
