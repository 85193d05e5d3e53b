/*
 * Serializable holder for live-detection images keyed by name, a failure flag and a delta string;
 * the constructor starts the image map empty rather than null.
 */
package com.lanvano.credmex.authentication.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FaceIdCard implements Serializable {

    public Map<String, byte[]> liveImageDatum;
    public boolean isDetectionFail;
    public String delta;

    public FaceIdCard() {
        this.liveImageDatum = new HashMap<>();
    }
}
