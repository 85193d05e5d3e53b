/*
 * Serializable titled text block whose type marks it as normal text or a tip.
 */
package com.lanvano.credmex.models;

import java.io.Serializable;

public class EasyCashDynamicTextInfo implements Serializable {

    public String title;
    public String content;
    public EasyCashDynamicTextType type;
}
