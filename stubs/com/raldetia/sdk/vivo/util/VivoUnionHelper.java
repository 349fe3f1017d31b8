// Stand-in for the phone maker's union SDK helper: it only keeps the application that it was told
// of.
package com.raldetia.sdk.vivo.util;

import android.app.Application;

public class VivoUnionHelper {
    public static Application privacyAgreedApp, missOrderHandlerApp;

    public static void onPrivacyAgreed(Application application) {
        privacyAgreedApp = application;
    }

    public static void registerMissOrderEventHandler(Application application) {
        missOrderHandlerApp = application;
    }
}
