package com.talmetec.sdk;

import com.talmetec.sdk.base.BaseAnalyticsProxy;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsManager {
    private static final List<BaseAnalyticsProxy> proxies = new ArrayList<>();

    public static void registerProxy(BaseAnalyticsProxy proxy) {
        proxies.add(proxy);
    }

    /**
     * Hands the game's event, a JSON text, to every analytics channel.
     */
    public static void reportEvent(String event) {
        for (BaseAnalyticsProxy proxy : proxies) {
            proxy.reportEvent(event);
        }
    }
}
