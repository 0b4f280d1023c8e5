/*
 * Stand-in for the CSJ ad SDK's ad loader (no ad service is reached here): a load answers later
 * on the main looper; an empty code id fails, any other loads one ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        // Always one ad here, whatever the slot's ad count; the real SDK passes on the ads its
        // service returns.
        load(adSlot, listener, () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context))));
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        load(adSlot, listener, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            // Called at once here; the real SDK calls it once the video is downloaded.
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        load(adSlot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        });
    }

    private static void load(AdSlot adSlot, ErrorListener listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
                listener.onError(-1, "empty code id");
            } else {
                loaded.run();
            }
        });
    }
}
