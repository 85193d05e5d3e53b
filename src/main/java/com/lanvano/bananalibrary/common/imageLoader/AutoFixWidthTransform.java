package com.lanvano.bananalibrary.common.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Scales the image to the given width in px, keeping its aspect ratio. A width of 0 or less
 * (view not laid out yet) uses the target width instead.
 */
public class AutoFixWidthTransform extends BitmapTransformation {
    private final int width;

    public AutoFixWidthTransform(Context context, int width) {
        super(context);
        this.width = width;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int targetWidth = width > 0 ? width : outWidth;
        if (targetWidth <= 0 || targetWidth == source.getWidth()) {
            return source;
        }
        int targetHeight = Math.max(1, Math.round((float) source.getHeight() * targetWidth / source.getWidth()));
        return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
    }

    @Override
    public String getId() {
        return "AutoFixWidthTransform(width=" + width + ")";
    }
}
