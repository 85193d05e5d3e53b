/*
 * Serializable card with an id, a title, an image URL and a web URL to open.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;

public class DiversionCard implements Serializable {

    public String id;
    public String imageUrl; // 图片地址
    public String title;
    public String redirectUrl; // 跳转 WEB 地址

}
