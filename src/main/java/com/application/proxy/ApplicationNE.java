/*
 * Initializes NEConfigure with the GameID and GameAppID config values when the application starts.
 * AnalyticsProxyNE later reads these values back through NEConfigure.
 */
package com.application.proxy;

import android.app.Application;

import com.NEConfigure;
import com.ne.sdk.Interface.IApplicationProxy;
import com.ne.sdk.SDKHelper;

public class ApplicationNE implements IApplicationProxy {
    @Override
    public void onApplicationCreate(Application application) {
        NEConfigure.init(application,
                SDKHelper.AppConfig().optString("GameID"),
                SDKHelper.AppConfig().optString("GameAppID"));
    }

    @Override
    public void onApplicationTerminate(Application application) {

    }
}
