/*
 * Result of an image upload whose body is one string.
 */
package com.lanvano.credmex.models.response;

import com.lanvano.credmex.net.CredMexBaseResult;

public class UploadImageResponse extends CredMexBaseResult {
    public String body;
}
