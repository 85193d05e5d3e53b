package com.lanvano.bananalibrary.common.imageLoader;

/**
 * Lets a caller adjust the loader's request (for Glide, a DrawableRequestBuilder) before it runs.
 */
public interface IImageLoaderOptions<R> {
    R wrap(R request);
}
