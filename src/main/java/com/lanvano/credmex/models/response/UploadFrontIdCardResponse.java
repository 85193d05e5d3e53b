/*
 * Result of uploading the front of an ID card, returning an id number, an image key and a name.
 */
package com.lanvano.credmex.models.response;

import android.text.TextUtils;

import com.lanvano.credmex.net.CredMexBaseResult;

import java.io.Serializable;

public class UploadFrontIdCardResponse extends CredMexBaseResult {
    public static class BodyBean implements Serializable {
        public String idNumber;
        public String imgKey;
        public String name;
    }

    public BodyBean body;

    /**
     * Fails unless the body exists and imgKey is neither null nor zero-length; idNumber and name
     * are not checked.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body != null
                && !TextUtils.isEmpty(body.imgKey);
    }
}
