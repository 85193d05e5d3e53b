package com.lanvano.credmex;

public final class BuildConfig {
}
