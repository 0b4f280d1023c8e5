/*
 * Routes CSJ ad requests to the CSJ banner, reward video and full-screen video handlers, posting
 * every handler call to the main thread through SDKHelper. Its constructor registers an activity
 * proxy whose only non-empty hook asks the CSJ SDK to request any permissions it needs when an
 * activity is created.
 */
package com.ad.proxy;

import android.app.Activity;

import com.ad.csj.CSJBannerHandler;
import com.ad.csj.CSJFullScreenVideoHandler;
import com.ad.csj.CSJRewardVideoHandler;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.BaseAdProxy;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ne.sdk.Interface.IActivityProxy;
import com.ne.sdk.SDKHelper;

public class CSJAdProxy extends BaseAdProxy {
    public CSJAdProxy()
    {
        channelName = "CSJ";

        SDKHelper.getInstance().addActivityProxy(new IActivityProxy() {
            @Override
            public void onCreate(Activity activity) {
                TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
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
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] results) {
            }
        });
    }

    @Override
    public void showBanner(final Activity activity, final ADParam adParam) {
        // Posted rather than called directly, so the banner handler runs on the main thread
        // whatever thread calls this proxy.
        SDKHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CSJBannerHandler.getInstance().showBanner(activity, adParam);
            }
        });
    }

    @Override
    public void closeBanner() {
        SDKHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CSJBannerHandler.getInstance().closeBanner();
            }
        });
    }

    @Override
    public void hideBanner() {
        // The base hideBanner runs first on the calling thread; the handler call is only queued.
        super.hideBanner();
        SDKHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CSJBannerHandler.getInstance().hideBanner();
            }
        });
    }

    @Override
    public void showVideo(Activity activity, ADParam adParam) {
        // The base class sees the request synchronously, before the reward video handler runs on
        // the main thread.
        super.showVideo(activity, adParam);
        SDKHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CSJRewardVideoHandler.getInstance().showVideo(activity, adParam);
            }
        });
    }

    @Override
    public void showInterstitial(Activity activity, ADParam adParam) {
        SDKHelper.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Interstitial requests are served by the full-screen video handler, not a
                // separate interstitial handler.
                CSJFullScreenVideoHandler.getInstance().showFullScreenVideo(activity,adParam);
            }
        });
    }
}
