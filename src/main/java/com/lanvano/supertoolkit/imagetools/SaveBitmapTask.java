/*
 * Saves a bitmap in the background: it compresses it to JPEG at quality 100, takes a name from the
 * shared BitmapUtil namer, and passes name, time, bytes and size to Storage.addImage.
 */
package com.lanvano.supertoolkit.imagetools;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.lanvano.supertoolkit.resourcetools.Storage;

import java.io.ByteArrayOutputStream;

/**
 * Compress and Save bitmap, assign smart filename to the bitmap.
 */
final class SaveBitmapTask extends AsyncTask<Object, Object, Object> {
    /**
     * bitmap and context must be set before execute; if either is null the resulting exception is
     * caught and logged.
     */
    Bitmap bitmap;
    Context context;

    protected Object doInBackground(Object... vals) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            ContentResolver resolver = context.getContentResolver ();
            long now = System.currentTimeMillis();

            String name = BitmapUtil.imageFileNamer.nextFileName(now);

            Storage.addImage(resolver, name, now,
                    null, 0,
                    bytes.toByteArray(),
                    bitmap.getWidth(), bitmap.getHeight());

        } catch (Exception e) {
            Log.e("SaveBitmapTask", "Failed to save bitmap", e);
        }

        // The result is always a fresh Object, whether or not saving succeeded.
        return new Object();
    }
}
