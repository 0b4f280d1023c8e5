package com.ne.sdk.Interface;

import android.app.Activity;

/**
 * A plug-in's share of the main activity's lifecycle; SDKHelper hands it on to every registered one.
 */
public interface IActivityProxy {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
