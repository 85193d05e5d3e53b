// Stand-in for zxing-lite 1.x (com.king.zxing): the capture controller of a scan screen. It decodes the camera's
// preview frames with zxing core; the tuning calls have nothing to tune.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.camera.CameraManager;
import com.king.zxing.camera.FrontLightMode;

public class CaptureHelper {
    private final Activity activity;
    private final SurfaceView surfaceView;
    private final View torchView;
    private final CameraManager cameraManager = new CameraManager();
    private OnCaptureCallback callback;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View torchView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.torchView = torchView;
    }

    /** onCreate: the torch shows only with a camera. */
    public void a() {
        if (torchView != null) {
            torchView.setVisibility(View.INVISIBLE);
        }
    }

    public void a(OnCaptureCallback callback) {
        this.callback = callback;
    }

    public CameraManager f() {
        return cameraManager;
    }

    /** onResume: the preview starts on the surface. */
    public void b() {
        surfaceView.setKeepScreenOn(true);
        try {
            cameraManager.openDriver(surfaceView.getHolder(), this::onPreviewFrame);
        } catch (Exception e) {
            cameraManager.closeDriver();
        }
    }

    /** onPause */
    public void c() {
        surfaceView.setKeepScreenOn(false);
        cameraManager.closeDriver();
    }

    /** A frame with a code ends the scan: the callback takes the text, else it goes back as SCAN_RESULT. */
    private void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text;
        try {
            text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
        } catch (Exception e) {
            return;
        }
        if (callback == null || !callback.onResultCallback(text)) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            activity.finish();
        }
    }

    /** onDestroy */
    public void d() {
        callback = null;
    }

    /** Pinch zoom needs a camera: never consumed. */
    public boolean a(MotionEvent event) {
        return false;
    }

    /** playBeep */
    public CaptureHelper b(boolean on) {
        return this;
    }

    /** vibrate */
    public CaptureHelper c(boolean on) {
        return this;
    }

    /** supportVerticalCode */
    public CaptureHelper d(boolean on) {
        return this;
    }

    /** supportAutoZoom */
    public CaptureHelper e(boolean on) {
        return this;
    }

    /** supportLuminanceInvert */
    public CaptureHelper f(boolean on) {
        return this;
    }

    /** continuousScan */
    public CaptureHelper a(boolean on) {
        return this;
    }

    public CaptureHelper a(FrontLightMode mode) {
        return this;
    }

    /** tooDarkLux */
    public CaptureHelper a(float lux) {
        return this;
    }

    /** brightEnoughLux */
    public CaptureHelper b(float lux) {
        return this;
    }
}
