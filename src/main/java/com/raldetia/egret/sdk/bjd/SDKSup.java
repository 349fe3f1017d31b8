package com.raldetia.egret.sdk.bjd;

/**
 * An SDK that the game reaches through SDKManager. A platform SDK is also handed its key, secret,
 * id and app id before initSDK.
 */
public abstract class SDKSup {
    public String sKey, sSecret, sId, sAppId;

    public abstract boolean initSDK();

    public abstract boolean exeSDKFun(int nGroupId, SDKBean sdkBean);
}
