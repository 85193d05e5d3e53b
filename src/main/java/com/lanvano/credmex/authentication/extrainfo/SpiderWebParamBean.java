/*
 * Holds the URL that a channel item opens in the web flow.
 */
package com.lanvano.credmex.authentication.extrainfo;

import java.io.Serializable;

class SpiderWebParamBean implements Serializable {

    /**
     * 存根跳转地址
     */
    public String webUrl;
}
