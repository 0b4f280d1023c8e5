/*
 * Connects the Xiaomi channel to the ad framework. Interstitial requests are posted to the main
 * thread and passed to the Xiaomi interstitial handler, while video requests go straight to the
 * reward video handler, which does its own main-thread posting. Banner requests are posted to
 * private banner steps. Its activity proxy asks for the phone-state permission when an activity is
 * created on Android 6.0 or later and keeps asking on denial until the user picks never ask again,
 * then opens the system permission settings.
 */
package com.ad.proxy;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ad.mi.XiaoMiInterstitialHandler;
import com.ad.mi.XiaoMiRewardVideoHandler;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.BaseAdProxy;
import com.ne.sdk.Interface.IActivityProxy;
import com.ne.sdk.SDKHelper;
import com.ne.sdk.Utils;

import java.util.ArrayList;
import java.util.List;

public class XiaoMiAdProxy extends BaseAdProxy {

    public XiaoMiAdProxy() {
        channelName = "XIAOMI";

        SDKHelper.getInstance().addActivityProxy(new IActivityProxy() {
            @Override
            public void onCreate(Activity activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPhonePermission();
                }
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

            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                switch (requestCode){
                    // 1025 matches the request code passed by requestPhonePermission; results for
                    // other codes are ignored.
                    case 1025:
                        if (!Utils.hasAllPermissionsGranted(grantResults)) {
                            // Re-asking works only while the system still shows the dialog; once
                            // the user has blocked it, the settings screen is the only way left to
                            // grant it.
                            if (!Utils.isNeverAskCheckedWhileReqPermission(permissions, grantResults)) {
                                // 弹出权限请求
                                requestPhonePermission();
                            } else {
                                // 跳转系统权限设置界面
                                Utils.goPermissionSetting();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 请求读取手机状态权限（尚未授予时）
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPhonePermission(){
        // Collects only permissions not yet granted; when READ_PHONE_STATE is already held the
        // list stays empty and no request, and so no result callback, is made.
        List<String> permissions = new ArrayList<String>();
        if(SDKHelper.getInstance().getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (permissions.size() != 0) {
            String[] permissionsStrs = new String[permissions.size()];
            permissions.toArray(permissionsStrs);
            SDKHelper.getInstance().getContext().requestPermissions(permissionsStrs, 1025);
        }
    }

    @Override
    public void showBanner(Activity activity, ADParam adParam) {
        SDKHelper.getInstance().runOnMainThread(() -> showBannerInternal());
    }

    @Override
    public void showInterstitial(Activity activity, ADParam adParam) {
        SDKHelper.getInstance().runOnMainThread(() -> showInterstitialHandler(activity, adParam));
    }

    private static void showInterstitialHandler(Activity activity, ADParam adParam)
    {
        XiaoMiInterstitialHandler.getInstance().showInterstitial(activity, adParam);
    }

    @Override
    public void showVideo(Activity activity, ADParam adParam) {
        super.showVideo(activity, adParam);
        // Called on the caller's thread after the base class sees the request; the handler posts
        // its own ad creation and display to the main thread.
        XiaoMiRewardVideoHandler.getInstance().showVideo(activity, adParam);
    }

    @Override
    public void showSplashAD(Activity activity, ADParam adParam) {

    }

    @Override
    public void closeBanner() {
        SDKHelper.getInstance().runOnMainThread(() -> closeBannerInternal());
    }

    @Override
    public void closeInterstitial() {

    }

    @Override
    public void closeVideo() {

    }

    @Override
    public boolean isSupportMethod(String methodParam) {
        // Reports no optional method as supported, whatever name is passed.
        return false;
    }

    private static void closeBannerInternal()
    {

    }

    private static void showBannerInternal()
    {

    }
}
