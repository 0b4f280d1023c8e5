/*
 * Stand-in for the Xiaomi Mimo ad SDK (no ad service is reached here): init logs the app id.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

public class MimoSdk {
    public static void init(Context context, String appId) {
        Log.i("MimoSdk", "init appId " + appId);
    }
}
