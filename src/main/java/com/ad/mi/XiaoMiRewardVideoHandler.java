/*
 * Drives a Xiaomi rewarded video through a three-state load cycle held in loadState, with ad
 * creation and display posted to the main thread through SDKHelper. showVideo either ignores the
 * call, plays a loaded ad, or recycles any stale ad and starts a load. The load listener moves the
 * state to loaded and plays unless the request only caches. Playing hands the ad object off and
 * resets the state, so each loaded ad is shown once, and every stage is reported to ADManager as
 * an ADResult built from the current adParam field.
 */
package com.ad.mi;

import android.app.Activity;
import android.util.Log;

import com.ad.sdk.ADManager;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.ADResult;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.ne.sdk.SDKHelper;

public class XiaoMiRewardVideoHandler {
    private static XiaoMiRewardVideoHandler instance;

    private RewardVideoAd rewardVideoAd;

    private ADParam adParam;
    // 加载状态：0 未加载，1 加载中，2 已加载
    private int loadState = 0;

    public static XiaoMiRewardVideoHandler getInstance() {
        if (instance==null)
        {
            instance = new XiaoMiRewardVideoHandler();
        }
        return instance;
    }

    public void showVideo(Activity activity, ADParam adParam)
    {
        // 仅缓存时，若已在加载或已加载则直接返回
        if (adParam.justCache && loadState != 0) {
            return;
        }
        this.adParam = adParam;
        // Here adParam has already been replaced, so when the pending load succeeds its listener
        // plays the video if this newer request does not only cache.
        if (loadState == 1) {
            return;
        } else if (loadState == 2) {
            // Reaching this branch means justCache is false, since cache-only calls with a nonzero
            // state returned above.
            if (!this.adParam.justCache) {
                playLoadedVideo();
            }
        } else {
            // An old ad that was never shown is recycled before a new one is built.
            if (rewardVideoAd != null) {
                rewardVideoAd.recycle();
                rewardVideoAd = null;
            }
            // Set before posting so calls arriving before the main thread runs createRewardVideoAd
            // return early instead of starting a second load.
            loadState = 1;
            SDKHelper.getInstance().runOnMainThread(() -> createRewardVideoAd());
        }
    }

    private void createRewardVideoAd() {
        rewardVideoAd = new RewardVideoAd(SDKHelper.getInstance().getContext());
        loadVideo();
    }

    private void loadVideo() {
        rewardVideoAd.loadAd(adParam.posID, new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdLoadSuccess() {
                loadState = 2;
                ADResult adResult = new ADResult(adParam.adName, adParam.adType, 0, adParam.channel);
                adResult.justCache = adParam.justCache;
                ADManager.dispatchADEvent(adResult);
                if (!adParam.justCache) {
                    playLoadedVideo();
                }
            }

            public void onAdLoadFailed(int errorcode, String errormsg) {
                Log.e("", "errorcode = " + errorcode + ", errorMsg = " + errormsg);
                loadState = 0;

                ADResult result = new ADResult(adParam.adName, adParam.adType, 2, adParam.channel);
                result.justCache = adParam.justCache;
                result.errorCode = errorcode;
                result.msg = errormsg;
                result.channel = adParam.channel;
                ADManager.dispatchADEvent(result);
            }
        });
        // Code 12 is sent once loadAd returns, whether or not a load callback has already run.
        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 12, adParam.channel));
    }

    private void playLoadedVideo() {
        // Only a loaded ad can be played; any other state logs and returns without touching the
        // stored ad.
        if (loadState != 2) {
            Log.e("PureAd", "Video state must be loaded before play");
            return;
        }
        loadState = 0;
        // Handed to the show, so a request made while it plays builds a new ad instead of
        // recycling this one.
        RewardVideoAd shownAd = rewardVideoAd;
        rewardVideoAd = null;

        SDKHelper.getInstance().runOnMainThread(() -> showVideoAd(shownAd));
    }

    private void showVideoAd(RewardVideoAd shownAd) {
        shownAd.showAd(interactionListener);
    }

    /**
     * Shared by every shown ad and reads adParam when each callback fires, so events carry the
     * parameters of the latest accepted request.
     */
    private RewardVideoAd.RewardVideoInteractionListener interactionListener = new RewardVideoAd.RewardVideoInteractionListener() {

        public void onAdPresent() {
            Log.i("XiaoMi", "onAdPresent");
            loadState = 0;
            ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 11, adParam.channel));
        }

        public void onAdClick() {
            Log.i("XiaoMi", "onAdClick");
            ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 5, adParam.channel));
        }

        public void onVideoStart() {
            Log.i("XiaoMi", "onVideoStart");
        }

        public void onVideoPause() {
            Log.i("XiaoMi", "onVideoPause");
        }

        public void onVideoComplete() {
            ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 3, adParam.channel));
        }

        @Override
        public void onPicAdEnd() {
            Log.i("XiaoMi", "onPicAdEnd");

            ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 4, adParam.channel));
        }

        public void onAdDismissed() {
            Log.i("XiaoMi", "onAdDismissed");
            ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 4, adParam.channel));
        }

        public void onAdFailed(String errorMsg) {
            Log.i("XiaoMi", "onAdFailed");
            loadState = 0;

            ADResult result = new ADResult(adParam.adName, adParam.adType, 2, adParam.channel);
            result.justCache = adParam.justCache;
            result.msg = errorMsg;
            result.channel = adParam.channel;
            ADManager.dispatchADEvent(result);
        }
    };
}
