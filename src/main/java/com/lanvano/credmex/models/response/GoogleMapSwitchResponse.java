/*
 * Result carrying two feature switches, one for map use and one for face checks.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

public class GoogleMapSwitchResponse extends CredMexBaseResult {
    public static class SwitchBean {
        public boolean googleMap;
        public boolean openFaceCheck;
    }
    public SwitchBean body;

    /**
     * A missing body counts as failure, so callers can read both switches after a success.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body != null;
    }
}
