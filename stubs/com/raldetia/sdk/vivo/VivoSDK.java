// Stand-in for the phone maker's sign-in, payment and ad SDK: it starts, keeps the ad app id it
// was started with, and does nothing for any call (unpaid).
package com.raldetia.sdk.vivo;

import com.raldetia.egret.sdk.bjd.SDKBean;
import com.raldetia.egret.sdk.bjd.SDKSup;

public class VivoSDK extends SDKSup {
    public static String adAppId;

    public static void initADSDK(String appId) {
        adAppId = appId;
    }

    @Override
    public boolean initSDK() {
        return true;
    }

    @Override
    public boolean exeSDKFun(int nGroupId, SDKBean sdkBean) {
        return false;
    }
}
