/*
 * Serializable bundle of a page URL, its title, a back-navigation tip and confirm and cancel
 * button labels.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;

public class BluePayEntity implements Serializable {

    public String url;
    public String title;
    public String backTip;
    public String confirmBtnText;
    public String cancelBtnText;

    /**
     * Prints every field as name='value' inside BluePayEntity{...}; null fields print as null.
     */
    @Override
    public String toString() {
        return "BluePayEntity{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", backTip='" + backTip + '\'' +
                ", confirmBtnText='" + confirmBtnText + '\'' +
                ", cancelBtnText='" + cancelBtnText + '\'' +
                '}';
    }

}
