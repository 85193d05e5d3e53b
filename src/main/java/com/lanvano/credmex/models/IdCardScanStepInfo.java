package com.lanvano.credmex.models;

public class IdCardScanStepInfo {
    public String content;
    public int iconId;

    public IdCardScanStepInfo(String content, int iconId) {
        this.content = content;
        this.iconId = iconId;
    }
}
