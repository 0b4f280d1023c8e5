/*
 * Looks up a position in the ad config and, by its type string, calls the matching method on the
 * proxy that ADStrategy keeps for its channel; a missing position or channel becomes a code 2
 * result instead of a call. init fills the config from SDKHelper.AppConfig(), so before init every
 * position counts as missing, and init must come after SDKHelper has its application or the config
 * stays empty. Results from proxies and from failed lookups all pass through dispatchADEvent,
 * which turns them into JSON for the one listener.
 */
package com.ad.sdk;

import android.app.Activity;
import android.util.Log;

import com.ad.sdk.Interface.IADResultListener;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.ADResult;
import com.ad.sdk.base.BaseAdProxy;
import com.ne.sdk.SDKHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * Opens the game's ad positions. Each position id in AppConfig's ADConfig names its type (video,
 * interstitial, banner, splash), channel, the channel's codeId and the percent chance that openAd
 * shows it (100 when absent). Every result reaches the listener as JSON.
 */
public class ADManager {
    private static final Random random = new Random();
    /**
     * Starts empty so lookups made before init return null instead of failing.
     */
    private static JSONObject adConfig = new JSONObject();
    private static IADResultListener adResultListener;

    public static void init() {
        // Keeps the same object that AppConfig caches, so a later change to that JSON is seen here
        // too.
        adConfig = SDKHelper.AppConfig().optJSONObject("ADConfig");
        if (adConfig == null) {
            adConfig = new JSONObject();
        }
    }

    public static void setAdResultListener(IADResultListener listener) {
        adResultListener = listener;
    }

    /**
     * Shows the position's ad with its configured chance; a position that loses the draw is
     * skipped with no result.
     */
    public static void openAd(String posID, Activity activity) {
        JSONObject position = adConfig.optJSONObject(posID);
        // nextInt(100) gives 0 to 99; with percent 30 the values 30 to 99 skip, so about 70 in 100
        // calls show nothing. Percent 0 always skips, 100 or more never does, and an unknown
        // position goes on to showAd to report code 2.
        if (position != null && random.nextInt(100) >= position.optInt("percent", 100)) {
            Log.i("ADManager", "openAd skipped by percent: " + posID);
            return;
        }
        showAd(posID, activity, false);
    }

    public static void openAd100Percent(String posID, Activity activity) {
        showAd(posID, activity, false);
    }

    /**
     * Loads and keeps the position's ad; a later openAd shows it.
     */
    public static void loadAd(String posID, Activity activity) {
        showAd(posID, activity, true);
    }

    public static void closeAd(String posID) {
        ADParam adParam = buildParam(posID, false);
        if (adParam == null) {
            return;
        }
        BaseAdProxy proxy = ADStrategy.getProxy(adParam.channel);
        // Only these three types close; splash or an unknown type does nothing.
        switch (adParam.adType) {
            case "video":
                proxy.closeVideo();
                break;
            case "interstitial":
                proxy.closeInterstitial();
                break;
            case "banner":
                proxy.closeBanner();
                break;
        }
    }

    public static void hideAd(String posID) {
        ADParam adParam = buildParam(posID, false);
        if (adParam != null) {
            // Calls hideBanner whatever the position's type is.
            ADStrategy.getProxy(adParam.channel).hideBanner();
        }
    }

    public static void dispatchADEvent(ADResult result) {
        JSONObject json = new JSONObject();
        try {
            json.put("adName", result.adName);
            // When buildParam finds no position, adType and channel are null, and org.json's put
            // leaves those keys out of the JSON.
            json.put("adType", result.adType);
            json.put("code", result.code);
            json.put("channel", result.channel);
            // errorCode stays 0 and msg empty unless the sender set them.
            json.put("errorCode", result.errorCode);
            json.put("msg", result.msg);
            json.put("justCache", result.justCache);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no listener set, the result is built and then dropped.
        if (adResultListener != null) {
            adResultListener.onResult(json);
        }
    }

    private static void showAd(String posID, Activity activity, boolean justCache) {
        ADParam adParam = buildParam(posID, justCache);
        if (adParam == null) {
            return;
        }
        BaseAdProxy proxy = ADStrategy.getProxy(adParam.channel);
        // An unknown type gets no call and no result, so the listener hears nothing.
        switch (adParam.adType) {
            case "video":
                proxy.showVideo(activity, adParam);
                break;
            case "interstitial":
                proxy.showInterstitial(activity, adParam);
                break;
            case "banner":
                proxy.showBanner(activity, adParam);
                break;
            case "splash":
                proxy.showSplashAD(activity, adParam);
                break;
        }
    }

    /**
     * The position's parameters, or null after a code 2 result when the position or its channel
     * doesn't exist.
     */
    private static ADParam buildParam(String posID, boolean justCache) {
        JSONObject position = adConfig.optJSONObject(posID);
        ADParam adParam = new ADParam();
        adParam.adName = posID;
        adParam.justCache = justCache;
        if (position != null) {
            adParam.posID = position.optString("codeId");
            adParam.adType = position.optString("type");
            adParam.channel = position.optString("channel");
        }
        // A position without a channel key gives an empty name, which no proxy has, so it ends
        // here as "no ad channel ".
        if (position == null || ADStrategy.getProxy(adParam.channel) == null) {
            ADResult result = new ADResult(posID, adParam.adType, 2, adParam.channel);
            result.justCache = justCache;
            result.msg = position == null ? "no ad position " + posID : "no ad channel " + adParam.channel;
            dispatchADEvent(result);
            return null;
        }
        return adParam;
    }
}
