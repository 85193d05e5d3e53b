package com.lanvano.bananalibrary.injector;

/**
 * Root component type the library keeps; the app's component extends it.
 */
public interface BananaAppComponent {
}
