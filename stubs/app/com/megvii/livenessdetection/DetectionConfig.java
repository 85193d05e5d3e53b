// Stand-in for the Megvii liveness SDK (com.megvii.livenessdetection): the detector settings (defaults only).
package com.megvii.livenessdetection;

public class DetectionConfig {

    public static class Builder {
        /** build */
        public DetectionConfig a() {
            return new DetectionConfig();
        }
    }
}
