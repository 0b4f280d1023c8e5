/*
 * Stand-in for the Xiaomi game SDK (no sign-in or payment service is reached here): init completes
 * when the app id and key are given and fails when one is empty; the lifecycle calls are logged.
 */
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class HyDJ {
    private static final HyDJ instance = new HyDJ();

    public static void init(Application application, String appId, String appKey, InitCallback callback) {
        if (appId.isEmpty() || appKey.isEmpty()) {
            callback.onInitFail("app id and app key are required");
        } else {
            callback.onInitCompleted();
        }
    }

    public static HyDJ getInstance() {
        return instance;
    }

    public void onMainActivityCreate(Activity activity) {
        Log.i("HyDJ", "onMainActivityCreate " + activity.getClass().getSimpleName());
    }

    public void onTerminate(Application application) {
        Log.i("HyDJ", "onTerminate " + application.getPackageName());
    }
}
