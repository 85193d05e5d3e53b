/*
 * Helpers for Android images and content Uris. resolvePath turns a Uri into a file path by
 * branching on document provider, authority and scheme, asking the content resolver for the DATA
 * column through queryDataColumn; copyUriToCache is the fallback that streams the Uri's content
 * into the cache directory via getFileName and copyUriToFile. cropCenter and decodeSampledBitmap
 * crop and downscale bitmaps, and ImageFileNamer builds time-based image names shared with
 * SaveBitmapTask.
 */
package com.lanvano.supertoolkit.imagetools;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.lanvano.supertoolkit.customtools.CloseUtil;
import com.lanvano.supertoolkit.customtools.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * bitmap图片处理实用类，主要包括：
 * 1，cropCenter:中心裁剪图片
 * 2，getPath:获取Uri对应的真实路径
 * 3，copyUriToCache:将uri指向的内容拷贝到本地cache目录
 * 4，getFileName/copyUriToFile:准确提取图片文件名和文件内容并保存到本地某个位置
 * 5，decodeSampledBitmap:根据设定大小压缩bitmap图片
 * 6，SaveBitmapTask:异步任务保存bitmap到外部存储
 */
public class BitmapUtil {
    /**
     * 按时间生成图片文件名，同一秒内追加序号
     */
    static ImageFileNamer imageFileNamer =
            new ImageFileNamer("'IMG'_yyyyMMdd_HHmmss");
    private static String imageTempName = "imageTemp";

    /**
     * 创建裁剪后的图片,图片中间区域填满
     *
     * @param source
     * @param scaleWidth  : range [0,1.0]
     * @param scaleHeight range [0,1.0]
     * @return
     */
    public static Bitmap cropCenter(Bitmap source, float scaleWidth, float scaleHeight) {
        if (source == null) {
            return null;
        }
        // Scales are fractions of the source size and the crop is centered: a 1000x800 source with
        // 0.5 and 0.5 gives a 500x400 region starting at (250, 200).
        int realWidth = (int) (source.getWidth() * scaleWidth);
        int realHeight = (int) (source.getHeight() * scaleHeight);
        int marginLeft = (source.getWidth() - realWidth) / 2;
        int marginTop = (source.getHeight() - realHeight) / 2;
        return Bitmap.createBitmap(source, marginLeft, marginTop, realWidth, realHeight);
    }

    /**
     * 获取本机实际文件路径
     *
     * @param context 上下文环境
     * @param uri     文件uri
     * @return 本机文件路径
     */
    public static String getPath(Context context, Uri uri) {
        return resolvePath(context, uri, "file:///");
    }


    /**
     * 获取指定Uri的真实路径
     *
     * @param context   上下文环境
     * @param uri       文件uri
     * @param rootScheme 在文件路径前面包装的统一协议头, 如: file:///
     *
     * @return 本机文件路径
     */
    public static String resolvePath(final Context context, final Uri uri, final String rootScheme) {
        // DocumentsContract.isDocumentUri first exists on KitKat, so older devices go straight to
        // the scheme checks.
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String selection = null;
        String[] selectionArgs = null;
        // KITKAT (Android 4.4) 及以上需要单独处理 DocumentProvider 类型的 Uri
        if (needToCheckUri && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The id is split at ':' into a volume and a relative path; only primary is mapped
                // to the external storage directory, and other volumes fall through to return
                // null.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return rootScheme + Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                if (!TextUtils.isEmpty(id)) {
                    // A raw: id already holds the path, which is returned without rootScheme.
                    if (id.startsWith("raw:")) {
                        return id.substring(4);
                    }
                    String[] contentUriPrefixesToTry = new String[]{
                            "content://downloads/public_downloads",
                            "content://downloads/my_downloads",
                            "content://downloads/all_downloads"};
                    // Each prefix is tried in turn; a non-numeric id makes Long.valueOf throw, and
                    // that or any query failure is swallowed so the next prefix is tried.
                    for (String contentUriPrefix : contentUriPrefixesToTry) {
                        try {
                            final Uri contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), Long.valueOf(id));
                            String path = queryDataColumn(context, contentUri, selection, selectionArgs);
                            if (!TextUtils.isEmpty(path)) {
                                return rootScheme + path;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // If no prefix yields a path, the original Uri is queried directly.
                try {
                    String path = queryDataColumn(context, uri, selection, selectionArgs);
                    if (!TextUtils.isEmpty(path)) {
                        return rootScheme + path;
                    }
                } catch (Exception e) {
                }
            } else if (isMediaDocument(uri)) { //媒体库文件处理
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                final Uri contentUri = "image".equals(type)? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : null;
                // Media ids are type:rowId, so the row is selected by _id; an unknown type returns
                // null before any query.
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
                if (contentUri == null) {
                    return null;
                }
                String path = queryDataColumn(context, contentUri, selection, selectionArgs);
                return path == null ? null : rootScheme + path;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
             // Plain content Uris are queried with no selection, taking the DATA column of the
             // first row.
             String path = queryDataColumn(context, uri, selection, selectionArgs);
             return path == null ? null : rootScheme + path;
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return rootScheme + uri.getPath();
        }
        return null;
    }

    /**
     * Returns the DATA column of the first matching row, or null when there is no row or the
     * provider rejects the column with IllegalArgumentException; other exceptions propagate to the
     * caller. The cursor is closed in every case.
     */
    private static String queryDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver ().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 若直接获取不到uri对应的文件路径,
     * 可采用更具通用性的先拷贝到缓存目录再获取路径方法
     *
     * @param context
     * @param uri
     * @return
     */
    public static String copyUriToCache(Context context ,Uri uri) {
        // The copy is named after the last segment of the Uri path and overwrites any file of that
        // name; null comes back when there is no name or the copy left no file.
        String fileName = getFileName(uri);
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(context.getCacheDir(), fileName);
            copyUriToFile(context,uri, copyFile);
            if (copyFile.exists()) {
                return copyFile.getAbsolutePath();
            }
        }
        return null;
    }

    public static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }
        String fileName = null;
        String path = uri.getPath();
        // A path of /a/b/photo.jpg gives photo.jpg; a path ending in '/' gives an empty name, and
        // one without '/' gives null.
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    public static void copyUriToFile(Context context, Uri uri, File desFile) {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = context.getContentResolver().openInputStream(uri);
            if(input == null){
                return;
            }
            output = new FileOutputStream(desFile);
            int size = 1024 * 1024; // 1MB
            // The buffer is sized to available(), capped at 1MB, and falls back to 1MB when
            // available() is 0: 200KB reported gives a 200KB buffer.
            int bufferSize = Math.min(input.available(), size);
            byte[] buffer = new byte[bufferSize > 0 ? bufferSize : size];
            for (int read; (read = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, read);
            }
            input.close();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is removed, but only once the output stream had been opened.
            if (output != null) {
                desFile.delete();
            }
        } finally {
            CloseUtil.closeQuietly(input);
            CloseUtil.closeQuietly(output);
        }
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }


    /**
     * 内存压缩
     *
     * @param viewSize
     * @param baos
     */
    public static Bitmap decodeSampledBitmap(int viewSize, byte[] baos) {
        if (baos == null || baos.length == 0) {
            return null;
        }
        Bitmap pic = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(baos, 0, baos.length, opts);
            // The first pass decodes only bounds; outWidth and outHeight are -1 when the bytes
            // cannot be decoded, which selects the fixed sample size of 2.
            int size = Math.max(opts.outWidth, opts.outHeight);
            opts.inJustDecodeBounds = false;
            if (size != -1) {
                // The longer side divided by viewSize is the sample size: 4000 over 1000 gives 4,
                // while 3000 over 1000 gives 3, which the decoder rounds down to 2.
                opts.inSampleSize = size / viewSize;
            } else {
                opts.inSampleSize = 2;
            }
            pic = BitmapFactory.decodeByteArray(baos, 0, baos.length, opts);
        } catch (OutOfMemoryError e) {
            String error = Log.getStackTraceString(e);
            Logger.getInstance().error(error);
        }
        return pic;
    }

    static class ImageFileNamer {
        private SimpleDateFormat dateFormat;
        private int sequence;
        private long lastTimestamp;

        public ImageFileNamer(String format) {
            // With no locale given, the default locale formats the date fields.
            dateFormat = new SimpleDateFormat(format);
        }

        public String nextFileName(long timestamp) {
            Date d = new Date(timestamp);
            String result = dateFormat.format(d);
            // Calls within the same second as lastTimestamp get a rising suffix: calls at 12.1s,
            // 12.4s and 12.9s give the base name, then _1, then _2. lastTimestamp moves only when
            // the second changes, and the counter then resets to 0.
            if (timestamp / 1000 == lastTimestamp / 1000) {
                result = result + "_" + (++sequence);
            } else {
                lastTimestamp = timestamp;
                sequence = 0;
            }
            return result;
        }
    }

}
