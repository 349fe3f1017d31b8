package com.raldetia.egret.sdk.bjd;

/** What the game sends with a call to an SDK. */
public class SDKBean {
    private int shareType;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
