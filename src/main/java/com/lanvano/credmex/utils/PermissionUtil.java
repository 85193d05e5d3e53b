package com.lanvano.credmex.utils;

import android.hardware.Camera;

public class PermissionUtil {

    /**
     * Tries to open the camera, since some systems report the permission as granted while the
     * camera stays blocked. False when it can't be opened or there is none.
     */
    public static boolean hasCameraPermission() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
