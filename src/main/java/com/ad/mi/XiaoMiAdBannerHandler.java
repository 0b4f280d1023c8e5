/*
 * Keeps one lazily created handler that stores the latest banner request and passes it to a
 * private preparation step. It hands that step the SDK helper's context rather than the caller's
 * activity, and closing goes to a private teardown step.
 */
package com.ad.mi;

import android.app.Activity;

import com.ad.sdk.base.ADParam;
import com.ne.sdk.SDKHelper;

public class XiaoMiAdBannerHandler {
    private static XiaoMiAdBannerHandler instance;

    private ADParam adParam;

    public static XiaoMiAdBannerHandler getInstance() {
        if (instance==null)
        {
            instance = new XiaoMiAdBannerHandler();
        }
        return instance;
    }

    private XiaoMiAdBannerHandler() {
    }

    public void showBanner(Activity activity, ADParam adParam) {
        this.adParam = adParam;
        prepareBanner(SDKHelper.getInstance().getContext(), adParam);
    }

    public void closeBanner() {
        destroyBanner();
    }

    private void prepareBanner(Activity activity, ADParam adParam) {
    }

    private void destroyBanner() {
    }
}
