/*
 * Two flags that Gson reads from snake_case JSON keys. Each stays false when its key is absent.
 */
package com.lanvano.credmex.models;

import com.google.gson.annotations.SerializedName;

public class RefreshSmsAndAppListSwitchBean {

    @SerializedName(value = "refresh_sms")
    public boolean refreshSms = false;
    @SerializedName(value = "refresh_app_list")
    public boolean refreshAppList = false;
}
