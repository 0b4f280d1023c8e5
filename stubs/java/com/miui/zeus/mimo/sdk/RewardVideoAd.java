/*
 * Stand-in for the Xiaomi Mimo ad SDK's reward video (no ad service is reached here): a load
 * answers later on the main looper, failing for an empty code id; showing runs its listener as a
 * person watching to the end would: presented, started, complete, dismissed.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onVideoStart();

        void onVideoComplete();

        void onPicAdEnd();

        void onAdDismissed();
    }

    public RewardVideoAd(Context context) {
    }

    public void loadAd(String codeId, RewardVideoLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                listener.onAdLoadFailed(-1, "empty code id");
            } else {
                listener.onAdLoadSuccess();
            }
        });
    }

    public void showAd(RewardVideoInteractionListener listener) {
        listener.onAdPresent();
        listener.onVideoStart();
        listener.onVideoComplete();
        listener.onAdDismissed();
    }

    public void recycle() {
    }
}
