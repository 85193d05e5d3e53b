/*
 * Serializable wrapper that carries a list of AppInfo records as one request object.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;
import java.util.List;

public class AppListRequest implements Serializable {
    List<AppInfo> appInfoList;

    public AppListRequest(List<AppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

}
