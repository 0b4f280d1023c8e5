/*
 * Stand-in for the CSJ ad SDK's express banner (no ad service is reached here): render succeeds
 * with a plain grey View and shows it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Fixed for every ad in this stub; the real SDK reports each loaded ad's own interaction type.
     */
    public int getInteractionType() {
        return 4;
    }

    public void render() {
        View view = new View(context);
        view.setBackgroundColor(Color.GRAY);
        listener.onRenderSuccess(view, 0, 0);
        listener.onAdShow(view, getInteractionType());
    }

    public void destroy() {
        listener = null;
    }
}
