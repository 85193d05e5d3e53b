/*
 * Result of the upload-token request; body carries an upload URL, the upload token and a back URL
 * on top of the base result fields.
 */
package com.lanvano.credmex.authentication.models;

import com.lanvano.credmex.net.CredMexBaseResult;

public class GetQiNiuUploadTokenResponse extends CredMexBaseResult {

    public UploadToken body;

    public class UploadToken {
        public String url;
        public String uploadToken;
        public String backUrl;
    }
}
