/*
 * Result whose body holds the passPanCardVerification flag, which defaults to false.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

public class UploadIdentityInfoResponse extends CredMexBaseResult {
    public static class Body {
        public boolean passPanCardVerification;
    }

    public Body body;
}
