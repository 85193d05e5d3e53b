// Stand-in for the Megvii liveness SDK (com.megvii.livenessdetection): the face detector. Its face model runs in the
// SDK's native part, a device part that is not here, so every frame is reported without a face.
package com.megvii.livenessdetection;

import android.content.Context;

public class Detector {

    public interface DetectionListener {
        void onFrameDetected(long time, DetectionFrame frame);

        void onDetectionFailed(DetectionFailedType type);

        DetectionType onDetectionSuccess(DetectionFrame frame);
    }

    public enum DetectionFailedType {
    }

    public enum DetectionType {
    }

    private DetectionListener listener;

    public Detector(Context context, DetectionConfig config) {
    }

    /** init: loads the model; false without one. */
    public boolean a(Context context, byte[] model, String licence) {
        return model != null && model.length > 0;
    }

    /** setDetectionListener */
    public void a(DetectionListener listener) {
        this.listener = listener;
    }

    /** doDetection on one preview frame. */
    public void a(byte[] yuvData, int width, int height, int angle) {
        if (listener != null) {
            listener.onFrameDetected(System.currentTimeMillis(), new DetectionFrame(yuvData, null));
        }
    }

    /** release */
    public void a() {
        listener = null;
    }
}
