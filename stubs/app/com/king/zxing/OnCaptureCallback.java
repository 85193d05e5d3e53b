// Stand-in for zxing-lite 1.x (com.king.zxing): the scan result callback.
package com.king.zxing;

public interface OnCaptureCallback {
    /** True when the text is handled here; false lets the helper return it as SCAN_RESULT. */
    boolean onResultCallback(String result);
}
