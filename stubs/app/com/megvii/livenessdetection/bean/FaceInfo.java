// Stand-in for the Megvii liveness SDK (com.megvii.livenessdetection.bean): a face found in a frame.
package com.megvii.livenessdetection.bean;

public class FaceInfo {
}
