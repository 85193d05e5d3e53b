// Stand-in for zxing-lite 1.x (com.king.zxing.camera): the camera owner. It opens the device's camera for the
// preview while the scan screen is in front.
package com.king.zxing.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

public class CameraManager {
    private Camera camera;

    public Camera getCamera() {
        return camera;
    }

    public void openDriver(SurfaceHolder holder, Camera.PreviewCallback callback) throws Exception {
        camera = Camera.open();
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public void closeDriver() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
