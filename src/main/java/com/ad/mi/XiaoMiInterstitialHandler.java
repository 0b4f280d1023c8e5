/*
 * Loads and shows a Xiaomi interstitial through one shared handler, reporting each stage to
 * ADManager as ADResult events tagged with the latest request's name, type and channel. A request
 * either shows an already loaded ad or starts a fresh load. The load listener records success in a
 * flag and shows the ad at once unless the request only wants caching. The flag is cleared
 * whenever an ad is shown or fails, so every display consumes one load.
 */
package com.ad.mi;

import android.app.Activity;
import android.util.Log;

import com.ad.sdk.ADManager;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.ADResult;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.ne.sdk.SDKHelper;

public class XiaoMiInterstitialHandler {

    private static XiaoMiInterstitialHandler instance;

    private ADParam adParam;
    private InterstitialAd interstitialAd;
    /**
     * True only between a successful load and the next show or failure; a second request made
     * while a load is still pending sees false and starts another load.
     */
    private boolean mIsLoaded = false;

    public static XiaoMiInterstitialHandler getInstance() {
        if (instance==null)
        {
            instance = new XiaoMiInterstitialHandler();
        }
        return instance;
    }

    public void showInterstitial(Activity activity, ADParam adParam)
    {
        this.adParam = adParam;
        if (mIsLoaded) {
            // A cache-only request with an ad already loaded does nothing and sends no event,
            // leaving the ad for a later showing request.
            if (!adParam.justCache) {
                showLoadedInterstitial();
            }
        } else {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        // Any previous ad object, including one still loading, is destroyed before a new one
        // replaces it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        interstitialAd = new InterstitialAd(SDKHelper.getInstance().getContext());
        interstitialAd.loadAd(adParam.posID, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                Log.e("XiaoMi", "Callback --> onAdLoaded");
                mIsLoaded = true;

                ADResult result = new ADResult(adParam.adName, adParam.adType, 0, adParam.channel);
                result.justCache = adParam.justCache;
                ADManager.dispatchADEvent(result);

                if (!adParam.justCache) {
                    showLoadedInterstitial();
                }
            }

            @Override
            public void onAdLoadFailed(int code, String errorMsg) {
                Log.e("XiaoMi", "onAdLoadFailed errorMsg=" + errorMsg);
                mIsLoaded = false;

                ADResult adResult = new ADResult(adParam.adName, adParam.adType, 2, adParam.channel);
                adResult.justCache = adParam.justCache;
                adResult.errorCode = code;
                adResult.msg = errorMsg;
                ADManager.dispatchADEvent(adResult);
            }
        });
        // Code 12 is sent once loadAd returns, whether or not the listener has run yet.
        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 12, adParam.channel));
    }


    private void showLoadedInterstitial() {
        // Cleared before showing so the next request loads a new ad instead of reusing this one.
        mIsLoaded = false;
        interstitialAd.show(interactionListener);
    }

    /**
     * Reads the adParam field when each callback fires, so events carry the parameters of
     * whichever request was made last.
     */
    private InterstitialAd.InterstitialAdInteractionListener interactionListener =  new InterstitialAd.InterstitialAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.e("XiaoMi", "onAdShow");

            ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 9, adParam.channel));
            ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 11, adParam.channel));
        }

        @Override
        public void onAdClosed() {
            Log.e("XiaoMi", "onAdClosed");
            ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 4, adParam.channel));
        }

        @Override
        public void onAdClick() {
            Log.e("XiaoMi", "onAdClick");
            ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 5, adParam.channel));
        }

        @Override
        public void onRenderFail(int code, String errorMsg) {
            Log.e("XiaoMi", "onRenderFail");
            mIsLoaded = false;
            ADResult adResult = new ADResult(adParam.adName, adParam.adType, 2, adParam.channel);
            adResult.justCache = adParam.justCache;
            adResult.errorCode = code;
            adResult.msg = errorMsg;
            ADManager.dispatchADEvent(adResult);
        }
    };
}
