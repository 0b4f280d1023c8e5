package com.ad.sdk.base;

import android.app.Activity;

/**
 * An ad channel; ADStrategy keeps it under channelName. A channel overrides the ad types it has.
 */
public abstract class BaseAdProxy {
    public String channelName;

    public void showBanner(Activity activity, ADParam adParam) {
    }

    public void closeBanner() {
    }

    public void hideBanner() {
    }

    public void showVideo(Activity activity, ADParam adParam) {
    }

    public void showInterstitial(Activity activity, ADParam adParam) {
    }

    public void showSplashAD(Activity activity, ADParam adParam) {
    }

    public void closeInterstitial() {
    }

    public void closeVideo() {
    }

    public boolean isSupportMethod(String methodParam) {
        return false;
    }
}
