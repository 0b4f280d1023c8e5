/*
 * Stand-in for the CSJ ad SDK's ad manager (no ad service is reached here).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * The stand-in's ads need no permission, so nothing is asked.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
