/*
 * Stand-in for the CSJ ad SDK (no ad service is reached here): init logs the app id, and the ad
 * manager hands out the plain ad loader.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init appId " + config.appId);
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
