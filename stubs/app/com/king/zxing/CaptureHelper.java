// Stand-in for zxing-lite 1.x (com.king.zxing): the capture controller of a scan screen. The camera preview is a
// device part: no camera is opened here, so no frame is decoded and the tuning calls have nothing to tune.
package com.king.zxing;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.king.zxing.camera.CameraManager;
import com.king.zxing.camera.FrontLightMode;

public class CaptureHelper {
    private final SurfaceView surfaceView;
    private final View torchView;
    private final CameraManager cameraManager = new CameraManager();
    private OnCaptureCallback callback;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View torchView) {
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

    /** onResume: the preview would start on the surface. */
    public void b() {
        surfaceView.setKeepScreenOn(true);
    }

    /** onPause */
    public void c() {
        surfaceView.setKeepScreenOn(false);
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
