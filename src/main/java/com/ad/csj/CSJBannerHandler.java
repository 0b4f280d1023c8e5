/*
 * Loads one express banner ad from the bytedance open ad SDK and shows it at the bottom of the
 * host window, reporting each step to ADManager as ADResult events. showBanner first removes any
 * current banner, then requests a single ad sized to the screen width and dispatches code 12 once
 * the request is issued. The load callback takes the first ad, attaches the interaction listeners
 * and renders it. Only a successful render adds the view to the window and stores it in
 * bannerView, which closeBanner and hideBanner then act on. All callbacks read the shared adParam
 * field, so events carry the parameters of the most recent showBanner call.
 */
package com.ad.csj;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.sdk.ADManager;
import com.ad.sdk.base.ADParam;
import com.ad.sdk.base.ADResult;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ne.sdk.SDKHelper;
import com.ne.sdk.Utils;

import java.util.List;

public class CSJBannerHandler {
    private static CSJBannerHandler instance;
    private TTAdNative adNative;
    private ADParam adParam;
    private TTNativeExpressAd expressAd;
    private View bannerView;

    /**
     * Creates the single instance on first use; the constructor is the implicit public one, so new
     * can still make other instances.
     */
    public static CSJBannerHandler getInstance() {
        if (null == instance) {
            instance = new CSJBannerHandler();
        }
        return instance;
    }

    public void showBanner(Activity activity, ADParam param){
        adParam = param;
        if (adNative == null) {
            // Built once from the application context and reused for every later load.
            adNative = TTAdSdk.getAdManager().createAdNative(SDKHelper.getInstance().getApplication());
        }
        // Detaches the previous banner before the new request, so at most one banner from this
        // handler sits in the window while the next one loads.
        closeBanner();
        // The width is the screen width in dp and the height keeps a 600:90 ratio, e.g. 360 dp
        // wide gives 360 / 600 * 90 = 54 dp; the float cast keeps the division from being
        // truncated.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(param.posID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Utils.getAndroiodScreenWidthDP(activity), (float) Utils.getAndroiodScreenWidthDP(activity) / 600 * 90)
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure is forwarded as code 2 with the SDK's error code and message, and
                // nothing is rendered or attached.
                ADResult result = new ADResult(adParam.adName, adParam.adType, 2, adParam.channel);
                result.errorCode = code;
                result.msg = message;
                ADManager.dispatchADEvent(result);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends here with no event, and the earlier banner stays
                // removed.
                if (ads != null && ads.size() != 0) {
                    expressAd = ads.get(0);
                    // Listeners are attached before render() so that the render callbacks reach
                    // them.
                    expressAd.setSlideIntervalTime(30000);
                    setAdListeners(expressAd);
                    expressAd.render();
                }
            }
        });
        // Sent regardless of whether the load later succeeds or fails.
        ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 12, adParam.channel));
    }

    public void closeBanner(){
        removeBannerView();
        if (expressAd != null){
            expressAd.destroy();
            expressAd = null;
        }
    }

    public void hideBanner(){
        // Only hides the view: it stays attached and referenced, so the next showBanner or
        // closeBanner still removes it.
        if (bannerView != null){
            bannerView.setVisibility(View.GONE);
        }
    }

    private void removeBannerView(){
        if (bannerView != null){
            // The parent is null if the view was never attached; bannerView is cleared either way.
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null){
                parent.removeView(bannerView);
            }
            bannerView = null;
        }
    }

    private void setAdListeners(TTNativeExpressAd expressAd){
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 5, adParam.channel));
            }

            @Override
            public void onAdShow(View view, int type) {
                ADManager.dispatchADEvent(new ADResult(adParam.adName, adParam.adType, 11, adParam.channel));
            }

            // A render failure is forwarded as code 2, as a load failure is, and attaches no banner.
            @Override
            public void onRenderFail(View view, String message, int code) {
                ADResult result = new ADResult(adParam.adName, adParam.adType, 2, adParam.channel);
                result.errorCode = code;
                result.msg = message;
                ADManager.dispatchADEvent(result);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Removes a banner from an earlier render, so repeated renders never stack views.
                removeBannerView();
                bannerView = view;
                // Attaches to the window of SDKHelper's current activity rather than the activity
                // passed to showBanner, placing it on top of the existing content.
                SDKHelper.getInstance().getContext().getWindow().addContentView(view, createLayoutParams(SDKHelper.getInstance().getContext()));
            }
        });
        // The download listener is registered only for ads whose interaction type is 4, and all of
        // its callbacks are empty.
        if (expressAd.getInteractionType() != 4) {
            return;
        }
        //如果是下载类型的广告，则可以注册下载状态回调监听
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * Sizes the banner in pixels from the display width with the same 600:90 ratio, e.g. a 1080 px
     * display gives round(1080 / 600 * 90) = 162 px, and anchors it at bottom center.
     */
    private FrameLayout.LayoutParams createLayoutParams(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        int w = point.x;
        int h = Math.round((float) w / 600 * 90);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
        return lp;
    }
}
