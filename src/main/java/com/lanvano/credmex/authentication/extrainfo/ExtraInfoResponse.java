/*
 * Response for the extra-info request. It counts as successful only when the base check passes and
 * body is non-null.
 */
package com.lanvano.credmex.authentication.extrainfo;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.io.Serializable;
import java.util.List;

public class ExtraInfoResponse extends CredMexBaseResult {

    public BodyBean body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
    public class BodyBean implements Serializable {
        public List<ChannelInfoVOBean> channelInfoVOs;

    }
}
