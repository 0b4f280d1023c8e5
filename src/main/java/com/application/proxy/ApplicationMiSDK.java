/*
 * Starts the Xiaomi HyDJ SDK when the application is created and ties it to the activity and
 * application lifecycle. At creation it initializes HyDJ with the MI_APPID and MI_APPKEY config
 * values, then registers an activity proxy whose onCreate passes the activity to HyDJ. At
 * termination it calls HyDJ's terminate hook. Init is called before the proxy is registered.
 */
package com.application.proxy;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.ne.sdk.Interface.IActivityProxy;
import com.ne.sdk.Interface.IApplicationProxy;
import com.ne.sdk.SDKHelper;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

public class ApplicationMiSDK implements IApplicationProxy {
    @Override
    public void onApplicationCreate(Application application) {
        // The callback only logs its result, so a failed init does not stop application startup.
        HyDJ.init(application, SDKHelper.AppConfig().optString("MI_APPID"), SDKHelper.AppConfig().optString("MI_APPKEY"), new InitCallback() {
            @Override
            public void onInitCompleted() {
                Log.i("XiaoMi", " init completed.");
            }

            @Override
            public void onInitFail(String errorMsg) {
                Log.i("XiaoMi", " init fail. " + errorMsg);
            }
        });

        SDKHelper.getInstance().addActivityProxy(0, new IActivityProxy() {
            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

            }

            @Override
            public void onResume(Activity activity) {

            }

            @Override
            public void onPause(Activity activity) {

            }

            @Override
            public void onDestroy(Activity activity) {

            }

            // This is the only callback in the proxy with a body; the other lifecycle callbacks
            // are left empty.
            @Override
            public void onCreate(Activity activity) {
                HyDJ.getInstance().onMainActivityCreate(activity);
            }
        });
    }

    @Override
    public void onApplicationTerminate(Application application) {
        HyDJ.getInstance().onTerminate(application);
    }
}
