/*
 * Holds one authorization-step tip, its text and an icon id, set through the two-argument
 * constructor or directly.
 */
package com.lanvano.credmex.models;

public class AuthStepTipsInfo {

    public String content;
    public int iconId;

    public AuthStepTipsInfo() {
    }

    public AuthStepTipsInfo(String content, int iconId) {
        this.content = content;
        this.iconId = iconId;
    }
}
