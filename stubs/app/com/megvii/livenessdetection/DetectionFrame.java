// Stand-in for the Megvii liveness SDK (com.megvii.livenessdetection): one preview frame after detection.
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {
    private final byte[] yuvData;
    private final FaceInfo faceInfo;

    DetectionFrame(byte[] yuvData, FaceInfo faceInfo) {
        this.yuvData = yuvData;
        this.faceInfo = faceInfo;
    }

    /** The frame's YUV bytes as given to the detector. */
    public byte[] c() {
        return yuvData;
    }

    /** The face found in the frame, or null. */
    public FaceInfo d() {
        return faceInfo;
    }
}
