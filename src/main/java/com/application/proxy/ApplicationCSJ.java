/*
 * Initializes the CSJ ad SDK (TTAdSdk) when the application is created, taking the app id from the
 * CSJ_APPID config value and setting every other option in code.
 */
package com.application.proxy;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ne.sdk.Interface.IApplicationProxy;
import com.ne.sdk.SDKHelper;

public class ApplicationCSJ implements IApplicationProxy {
    @Override
    public void onApplicationCreate(Application application) {
        // 初始化 CSJ SDK 配置
        TTAdSdk.init(application, new TTAdConfig.Builder()
                .appId(SDKHelper.AppConfig().optString("CSJ_APPID"))
                .useTextureView(false)
                .appName("APP测试媒体")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build());
    }

    /**
     * Nothing is released at termination; the SDK stays as it was initialized.
     */
    @Override
    public void onApplicationTerminate(Application application) {

    }
}
