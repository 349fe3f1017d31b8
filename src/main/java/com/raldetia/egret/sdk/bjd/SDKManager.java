package com.raldetia.egret.sdk.bjd;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/** Holds the app, its main activity and the SDKs that the game calls by name. */
public class SDKManager {
    /** The name under which the platform SDK is registered. */
    public static final String PLATFORM_SDK = "platform";

    private static final SDKManager instance = new SDKManager();

    public boolean boInitMSA = true;
    private Application mainApplication;
    private Activity mainActivity;
    private String gameid;
    private final Map<String, SDKSup> sdks = new HashMap<>();

    public static SDKManager getInstance() {
        return instance;
    }

    public void setMainApplication(Application application) {
        mainApplication = application;
    }

    public Application getMainApplication() {
        return mainApplication;
    }

    public void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGameid() {
        return gameid;
    }

    public boolean regAndInitSDK(SDKSup sdk, String key, String secret, String id, String appId) {
        sdk.sKey = key;
        sdk.sSecret = secret;
        sdk.sId = id;
        sdk.sAppId = appId;
        return regAndInitSDK(PLATFORM_SDK, sdk);
    }

    public boolean regAndInitSDK(String sdkName, SDKSup sdk) {
        sdks.put(sdkName, sdk);
        return sdk.initSDK();
    }

    public SDKSup getSDK(String sdkName) {
        return sdks.get(sdkName);
    }

    /** Called by the game through the engine; false when no SDK is registered under sdkName. */
    public boolean exeSDKFun(String sdkName, int nGroupId, SDKBean sdkBean) {
        SDKSup sdk = getSDK(sdkName);
        return sdk != null && sdk.exeSDKFun(nGroupId, sdkBean);
    }
}
