/*
 * Enables multidex and starts the Xiaomi Mimo SDK with the MI_APPID config value when the
 * application is created.
 */
package com.application.proxy;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.ne.sdk.Interface.IApplicationProxy;
import com.ne.sdk.SDKHelper;

public class ApplicationXiaoMi implements IApplicationProxy {
    @Override
    public void onApplicationCreate(Application application) {
        // MultiDex is installed first so that classes in secondary dex files can load before
        // MimoSdk.init runs.
        MultiDex.install(application);
        MimoSdk.init(application, SDKHelper.AppConfig().optString("MI_APPID"));
    }

    @Override
    public void onApplicationTerminate(Application application) {

    }
}
