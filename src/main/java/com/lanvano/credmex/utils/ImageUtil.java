package com.lanvano.credmex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    private static final int MAX_SIDE = 1920;

    /**
     * Decodes the image file at a power-of-two reduction that keeps its longer side at most
     * 1920 px. Null when the file is not an image.
     */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a JPEG under a new name in dir (created if needed); returns its path.
     */
    public static String saveCompressedBitmap(Bitmap bitmap, File dir) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return saveBitmapToFile(bitmap, new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * Writes the bitmap to file as a JPEG (quality 90); returns the file's path.
     */
    public static String saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Deletes an image file on external storage and has the media scanner drop it from the
     * gallery.
     */
    public static void deleteExternalImage(Context context, String path) {
        if (new File(path).delete()) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }
}
