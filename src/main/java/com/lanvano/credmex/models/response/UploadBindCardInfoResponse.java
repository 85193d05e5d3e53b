/*
 * Result of uploading card binding data, with a boolean body defaulting to false.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

public class UploadBindCardInfoResponse extends CredMexBaseResult {
    public boolean body;
}
