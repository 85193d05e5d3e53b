// Stand-in for the Megvii liveness SDK's licence manager: the online licence of this device. No licence server is reachable here, so every request is refused.
package com.megvii.livenessdetection;

import android.content.Context;

public class LicenseManager {

    public LicenseManager(Context context) {
    }

    /**
     * Asks the licence server for a licence for the device uuid: the licence's expiry time in
     * milliseconds, or 0 when refused (always, here).
     */
    public long requestLicense(String uuid) {
        return 0;
    }
}
