/*
 * Kinds of dynamic text: plain NORMAL text or a TIP.
 */
package com.lanvano.credmex.models;

public enum EasyCashDynamicTextType {
    NORMAL, TIP
}
