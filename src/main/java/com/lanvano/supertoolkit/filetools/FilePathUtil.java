/*
 * Picks a cache location for the app, preferring the external cache and falling back to the
 * internal one, and keeps a TempFile subfolder under it. Clearing runs on ThreadPool in the
 * background: it deletes the temp folder and the livenessdetection_image folder under the external
 * files directory, each depth-first, and prints rather than rethrows any exception.
 */
package com.lanvano.supertoolkit.filetools;

import android.content.Context;

import com.lanvano.supertoolkit.customtools.ThreadPool;

import java.io.File;

/**
 * 优先存储SD卡的cache目录,若当前无SD卡
 * 则存储到应用内部cache目录下
 */
public class FilePathUtil {

    public static File getCacheRootDir(Context context){
        // getExternalCacheDir returns null when shared storage is unavailable, which is what
        // selects the internal cache instead.
        File root =  context.getExternalCacheDir();
        if(root != null){
            return root;
        }
        return context.getCacheDir();
    }

    public static File getTempFileDir(Context context){
        File dir = getCacheRootDir(context);
        File temp = new File(dir,"TempFile");
        if(temp.exists()){
            return temp;
        }
        if(temp.mkdirs()){
            return temp;
        }
        // If the folder can neither be found nor created, the cache root itself is returned, so
        // clearTempFiles would then delete the cache root and everything in it.
        return dir;
    }

    public static void clearCacheFiles(final Context context) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                clearAllCaches(context);
            }
        });
    }

    private static void clearAllCaches(final Context context) {

        try {
            clearTempFiles(context);
            clearLivenessImages(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clearTempFiles(final Context context) {
        File dir = getTempFileDir(context);
        if (dir.exists()) {
            deleteRecursively(dir);
        }
    }

    private static void clearLivenessImages(final Context context) {
        File livenessImageDir = new File(context.getExternalFilesDir(null), "livenessdetection_image");
        if (livenessImageDir.exists()) {
            deleteRecursively(livenessImageDir);
        }
    }

    /**
     * Children go first because File.delete removes only an empty directory; the directory itself
     * is deleted last.
     */
    private static void deleteRecursively(File fileOrDirectory) {
        if (!fileOrDirectory.isFile() && fileOrDirectory.list().length != 0) {
            for (File f : fileOrDirectory.listFiles()) {
                deleteRecursively(f);
            }
        }
        fileOrDirectory.delete();
    }
}
