package com.lanvano.credmex.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the image parts of multipart uploads.
 */
public class MultipartBuild {

    public static MultipartBody.Part createFilePart(String name, File file) {
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    /**
     * The bytes are a JPEG, sent under the file name "<name>.jpg".
     */
    public static MultipartBody.Part createBytesPart(String name, byte[] bytes) {
        return MultipartBody.Part.createFormData(name, name + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes));
    }
}
