/*
 * Result saying whether a verification step is needed.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

public class NeedCreateOrderVerificationResponse extends CredMexBaseResult {

    public class NeedCreateOrderVerification {
        public boolean need;
    }

    public NeedCreateOrderVerification body;

    /**
     * A null body fails, so need is only ever read from a body that is present.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body != null;
    }
}
