package com.lanvano.bananalibrary.common.imageLoader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image (url, path, Uri, File...) into an ImageView.
 */
public interface IImageLoader {

    void loadImage(Context context, Object model, ImageView imageView);

    <T> void loadImage(Context context, T model, ImageView imageView, IImageLoaderListener<T> listener);

    <R> void loadImage(Context context, Object model, ImageView imageView, IImageLoaderOptions<R> options);

    /**
     * Returning true means the listener has handled the result and the view is left alone.
     */
    interface IImageLoaderListener<T> {
        boolean onLoadFailed(Exception e, T model);

        boolean onLoadSuccess(T model);
    }
}
