package com.lanvano.supertoolkit.resourcetools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.OutputStream;

public class Storage {
    private Storage() {
    }

    /**
     * @return {可用字节数, 总字节数}，路径不可读时为 {0, 0}
     */
    public static Long[] getStorageInfo(String path) {
        try {
            StatFs statFs = new StatFs(path);
            return new Long[]{statFs.getAvailableBytes(), statFs.getTotalBytes()};
        } catch (IllegalArgumentException e) {
            return new Long[]{0L, 0L};
        }
    }

    /**
     * 把 JPEG 数据写入系统相册
     *
     * @return 新图片的 Uri，失败时为 null
     */
    public static Uri addImage(ContentResolver resolver, String title, long date, Location location,
                               int orientation, byte[] jpeg, int width, int height) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title + ".jpg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(jpeg);
            return uri;
        } catch (Exception e) {
            resolver.delete(uri, null, null);
            return null;
        }
    }
}
