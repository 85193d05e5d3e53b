/*
 * Pairs a channel's data with its web parameters. The getters read straight from channelInfo, so
 * they throw NullPointerException when channelInfo is null.
 */
package com.lanvano.credmex.authentication.extrainfo;

import java.io.Serializable;

class ChannelInfoVOBean implements Serializable {

    public SpiderWebParamBean spiderWebParam;
    public ChannelInfoBean channelInfo;


    public String getChannelDesc(){
        return channelInfo.channelDesc;
    }

    public String getLogoUrl(){
        return channelInfo.logoUrl;
    }
    public boolean isFilled() {
        return channelInfo.isFilled;
    }

    public boolean isRequired(){
        return channelInfo.isRequired;
    }
}
