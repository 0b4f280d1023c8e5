/*
 * Loads one full-screen video ad from the bytedance open ad SDK and plays it, either as soon as it
 * is cached or on a later call when the first request only asked for caching. showFullScreenVideo
 * either plays the cached ad or starts loadAd. loadAd dispatches code 12, and its cache callback
 * sets mIsLoaded, dispatches code 0 and plays the ad unless justCache is set. Playing clears both
 * the ad and mIsLoaded, so every play needs a fresh load. The adParam field is overwritten on each
 * call and read by every callback, so events report the latest call's parameters.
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
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ne.sdk.SDKHelper;

public class CSJFullScreenVideoHandler {

    private static CSJFullScreenVideoHandler instance = null;

    private TTAdNative adNative;
    private TTFullScreenVideoAd fullScreenVideoAd;
    private ADParam adParam;
    /**
     * True only between onFullScreenVideoCached and the next play or error.
     */
    private boolean mIsLoaded = false;
    /**
     * Written only by the download callbacks: set true on the first active-progress report and
     * false on idle.
     */
    private boolean downloading = false;

    public static CSJFullScreenVideoHandler getInstance() {
        if (null == instance) {
            instance = new CSJFullScreenVideoHandler();
        }
        return instance;
    }
    private CSJFullScreenVideoHandler() {
    }

    public void showFullScreenVideo(Activity activity, ADParam adParam){
        this.adParam = adParam;
        // A cached ad is held for a later call when justCache is set, and is played now otherwise.
        if (mIsLoaded){
            // just cache ad, return.
            if (adParam.justCache){
                return;
            }

            showLoadedAd();
        }else{
            // No cached ad exists, so a load starts; calling again before the cache callback
            // starts another load, because mIsLoaded is still false.
            loadAd(adParam.posID, TTAdConstant.VERTICAL);
        }
    }

    private void showLoadedAd(){
        // Plays only when both the ad object and the cached flag are present, but the flag is
        // cleared in every case.
        if (fullScreenVideoAd != null && mIsLoaded) {
            // Played on SDKHelper's current activity under the GAME_GIFT_BONUS scene.
            fullScreenVideoAd.showFullScreenVideoAd(SDKHelper.getInstance().getContext(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            // Dropping the reference means the same ad object is never played twice.
            fullScreenVideoAd = null;
        }
        mIsLoaded = false;//视频播放后，mIsLoaded置为false，需重新加载视频
    }

    private void loadAd(String codeId, int orientation) {
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(SDKHelper.getInstance().getApplication());
        }

        // Uses a fixed 500 by 500 express size and the caller's orientation; the only caller
        // passes VERTICAL.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Discards any cached state; code 2 carries the SDK code, the message and the
                // justCache flag.
                mIsLoaded = false;
                ADResult adResult = new ADResult(adParam.adName, adParam.adType, 2, adParam.channel);
                adResult.justCache = adParam.justCache;
                adResult.errorCode = code;
                adResult.msg = message;
                ADManager.dispatchADEvent(adResult);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is stored but not yet marked loaded, so nothing plays until
                // onFullScreenVideoCached.
                fullScreenVideoAd = ad;

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Each show produces two events in order: code 9, then code 11.
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 9, adParam.channel));
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 11, adParam.channel));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 5, adParam.channel));
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("CSJ", "Callback --> FullVideoAd close");
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 4, adParam.channel));
                    }

                    @Override
                    public void onVideoComplete() {
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 3, adParam.channel));
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("CSJ", "Callback --> FullVideoAd skipped");
                        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 10, adParam.channel));
                    }
                });
                // The download callbacks only log and update the downloading flag; they dispatch
                // no events.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                        if (!downloading){
                            downloading = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes="+totalBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==,fileName="+fileName+",appName="+appName);
                    }
                });

            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e("CSJ", "Callback --> onFullScreenVideoCached");
                // The ad becomes playable only once its video is cached; the code 0 event also
                // carries justCache.
                mIsLoaded = true;
                ADResult adResult = new ADResult(adParam.adName, adParam.adType, 0, adParam.channel);
                adResult.justCache = adParam.justCache;
                ADManager.dispatchADEvent(adResult);

                // Without justCache the ad plays at once, which clears mIsLoaded again.
                if (!adParam.justCache){
                    showLoadedAd();
                }
            }
        });

        // Dispatched as soon as the request is issued, whatever the load's outcome.
        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 12, adParam.channel));
    }

}
