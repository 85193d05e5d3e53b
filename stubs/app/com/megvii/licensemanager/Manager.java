// Stand-in for the Megvii licence manager (com.megvii.licensemanager): asks Megvii's licence server for this
// device's SDK licence. That server is not reachable from here, so the licence is always refused.
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {

    public Manager(Context context) {
    }

    /** True when a licence was granted for this device id. */
    public boolean takeLicenseFromNetwork(String uuid) {
        return false;
    }
}
