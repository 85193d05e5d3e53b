/*
 * Serializable data for one channel: the code sent to the server, its display text and icon URL,
 * and the filled and required flags that drive the screen.
 */
package com.lanvano.credmex.authentication.extrainfo;

import java.io.Serializable;

public class ChannelInfoBean implements Serializable {

    /**
     * 通道编码
     */
    public String channel;

    /**
     * 渠道描述
     */
    public String channelDesc;

    /**
     * 图标url
     */
    public String logoUrl;

    /**
     * 是否已经填写
     */
    public boolean isFilled;


    /**
     * 是否必填
     */
    public boolean isRequired;


}
