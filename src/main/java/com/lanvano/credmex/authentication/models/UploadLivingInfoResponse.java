/*
 * Response to uploading live-detection images; body is a single boolean on top of the base result.
 */
package com.lanvano.credmex.authentication.models;

import com.lanvano.credmex.net.CredMexBaseResult;

/**
 *  上传活体检测图片之后的响应
 */
public class UploadLivingInfoResponse extends CredMexBaseResult{
    public boolean body;
}
