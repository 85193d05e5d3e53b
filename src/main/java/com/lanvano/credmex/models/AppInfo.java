/*
 * Serializable record of one installed app, with its version, install and update times and a
 * system-app flag.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;

public class AppInfo implements Serializable {
    public String appName;
    public String appPackage;
    public String appVersion;
    public long firstInstallTime;
    public long lastUpdateTime;
    public boolean sysApp;
}
