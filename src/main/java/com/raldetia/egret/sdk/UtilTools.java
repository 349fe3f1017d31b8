package com.raldetia.egret.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldetia.egret.sdk.bjd.SDKManager;

/**
 * Flags for the SDK layer, and a small persistent key/value store in the main application's
 * SharedPreferences.
 */
public class UtilTools {
    public static boolean isNoReqPermission = false;
    public static boolean isUseMacUUID = true;

    private static SharedPreferences getPreferences() {
        return SDKManager.getInstance().getMainApplication().getSharedPreferences("UtilTools", Context.MODE_PRIVATE);
    }

    public static String loadKeyValueData(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void saveKeyValueData(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }
}
