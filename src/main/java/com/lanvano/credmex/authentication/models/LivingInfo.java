/*
 * Live-detection upload payload made of image keys plus a delta; the key list starts empty so
 * callers can add to it at once.
 */
package com.lanvano.credmex.authentication.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体检测图片
 */
public class LivingInfo {

    // 图片key
    public List<String> livingImageList;

    public String delta;

    public LivingInfo() {
        livingImageList = new ArrayList<>();
    }

}
