package com.lanvano.bananalibrary.common.imageLoader;

/**
 * Holds the app's image loader, set once at startup.
 */
public class Imager {
    private static IImageLoader imageLoader;

    public static void init(IImageLoader loader) {
        imageLoader = loader;
    }

    public static IImageLoader getInstance() {
        return imageLoader;
    }
}
