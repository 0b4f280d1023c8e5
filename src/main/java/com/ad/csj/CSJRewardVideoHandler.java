/*
 * Keeps one shared handler that loads and plays rewarded videos through the openadsdk TTAdNative.
 * showVideo is the entry point: it creates the TTAdNative on first use, then uses a three-value
 * state (init, loading, loaded) to ignore the call, play an ad already loaded, or start loadVideo.
 * The load callback stores the ad, attaches interaction and download listeners, reports numbered
 * events to ADManager, and plays at once unless the request was cache-only. The listeners read the
 * adParam field when they fire, not when they were registered, so every event carries the
 * parameters of the most recent accepted showVideo call.
 */
package com.ad.csj;

import android.app.Activity;
import android.util.Log;

import com.ad.sdk.ADManager;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.ADResult;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ne.sdk.SDKHelper;

public class CSJRewardVideoHandler {

    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideoAd;

    private ADParam adParam = null;

    private boolean isDownloading = false;

    /**
     * state moves from init to loading in showVideo, to loaded in the load callback, and back to
     * init when the ad is played, the load fails, playback errors, or the user skips.
     */
    private final static int STATE_INIT = 0;
    private final static int STATE_LOADING = 1;
    private final static int STATE_LOADED = 2;
    private int state = STATE_INIT;

    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares one
     * state, one adParam and one loaded ad.
     */
    private static CSJRewardVideoHandler instance;

    private CSJRewardVideoHandler() {
    }

    public static CSJRewardVideoHandler getInstance() {
        if (instance == null) {
            instance = new CSJRewardVideoHandler();
        }
        return instance;
    }

    /**
     * A cache-only call is dropped unless nothing is loading or loaded, so it never replaces
     * adParam. A playing call stores adParam first even while a load is running. Example: a
     * cache-only call starts a load, then a playing call arrives and returns at the loading check;
     * when the load finishes, the callback reads the newer adParam, sees justCache false, and
     * plays.
     */
    public void showVideo(Activity activity, ADParam adParam) {

        // Built once from the application context and reused for every later load.
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(SDKHelper.getInstance().getApplication());
        }

        if (adParam.justCache) {
            if (state != STATE_INIT) {
                return;
            }
        }

        this.adParam = adParam;

        if (state == STATE_LOADING) {
            return;
        }

        if (state == STATE_LOADED) {
            if (!this.adParam.justCache) {
                showLoadedVideo();
            }
            return;
        }

        // Set before the request so that calls arriving while it runs return early instead of
        // starting a second load.
        state = STATE_LOADING;
        loadVideo(adParam.posID, TTAdConstant.VERTICAL);

    }

    /**
     * Refuses unless an ad is loaded. The state returns to init before showing, so the next
     * showVideo call starts a new load rather than replaying the same ad.
     */
    private void showLoadedVideo() {

        if (state != STATE_LOADED) {
            Log.e("PureAd", "Video state must be loaded before play");
            return;
        }

        state = STATE_INIT;
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(SDKHelper.getInstance().getContext());
        }
    }

    /**
     * showVideo always passes VERTICAL as the orientation; the code id is the only other value that
     * comes from the caller.
     */
    private void loadVideo(String codeId, int orientation) {

        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                //奖励的名称
                .setRewardName("金币")
                .setRewardAmount(1)
                //激励视频的大小
                .setExpressViewAcceptedSize(500, 500)
                //用户id
                .setUserID("user123")
                //上下文参数
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();

        //加载广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            // Resetting to init lets the next showVideo call retry the load. The event carries
            // code 2 together with the SDK's error code and message and echoes justCache.
            @Override
            public void onError(int code, String message) {
                Log.e("CSJ", "load reward vodeo error: " + code + " - " + message);
                state = STATE_INIT;

                ADResult adResult = new ADResult(adParam.adName, adParam.adType, 2, adParam.channel);
                adResult.justCache = adParam.justCache;
                adResult.errorCode = code;
                adResult.msg = message;
                adResult.channel = adParam.channel;
                ADManager.dispatchADEvent(adResult);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The state and ad must be stored before showLoadedVideo runs further down,
                // because that method refuses to play unless the state is loaded.
                state = STATE_LOADED;
                rewardVideoAd = ad;

                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    // Each show dispatches two events, code 9 and then code 11.
                    @Override
                    public void onAdShow() {
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 9, adParam.channel));
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 11, adParam.channel));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 5, adParam.channel));
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("CSJ", "Callback --> rewardVideoAd close");
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 4, adParam.channel));
                    }

                    @Override
                    public void onVideoComplete() {
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 3, adParam.channel));
                    }

                    // Resets the state and reports code 2, as a load failure does, but without an
                    // error code or message.
                    @Override
                    public void onVideoError() {
                        state = STATE_INIT;
                        ADResult adResult = new ADResult(adParam.adName, adParam.adType, 2, adParam.channel);
                        adResult.justCache = adParam.justCache;
                        adResult.channel = adParam.channel;
                        ADManager.dispatchADEvent(adResult);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        if (rewardVerify) {
                            ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 1, adParam.channel));
                        }
                    }

                    // Resets the state to init and reports code 10.
                    @Override
                    public void onSkippedVideo() {
                        Log.e("CSJ", "Callback --> rewardVideoAd has onSkippedVideo");
                        state = STATE_INIT;
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 10, adParam.channel));
                    }
                });

                // The code 0 load event is dispatched before showLoadedVideo runs, so listeners
                // receive it ahead of any playback events.
                ADResult adResult = new ADResult(adParam.adName, adParam.adType, 0, adParam.channel);
                adResult.justCache = adParam.justCache;
                ADManager.dispatchADEvent(adResult);

                if (!adParam.justCache)
                    showLoadedVideo();

                // Attached after the play call. isDownloading is set by the first active-progress
                // callback and cleared when idle; the other callbacks only log.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        isDownloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!isDownloading) {
                            isDownloading = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });

        // Dispatched as soon as the load request is issued, using whichever adParam is current at
        // that moment.
        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 12, adParam.channel));
    }
}
