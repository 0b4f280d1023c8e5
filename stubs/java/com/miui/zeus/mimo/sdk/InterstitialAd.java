/*
 * Stand-in for the Xiaomi Mimo ad SDK's interstitial (no ad service is reached here): a load
 * answers later on the main looper, failing for an empty code id; showing runs shown, closed.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClosed();

        void onAdClick();

        void onRenderFail(int code, String errorMsg);
    }

    public InterstitialAd(Context context) {
    }

    public void loadAd(String codeId, InterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (codeId == null || codeId.isEmpty()) {
                listener.onAdLoadFailed(-1, "empty code id");
            } else {
                listener.onAdLoadSuccess();
            }
        });
    }

    public void show(InterstitialAdInteractionListener listener) {
        listener.onAdShow();
        listener.onAdClosed();
    }

    public void destroy() {
    }
}
