package com.ad.sdk;

import com.ad.sdk.base.BaseAdProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad channels by name; a later proxy of the same channel replaces the earlier one.
 */
public class ADStrategy {
    private static final Map<String, BaseAdProxy> proxies = new HashMap<>();

    public static void registerProxy(BaseAdProxy proxy) {
        proxies.put(proxy.channelName, proxy);
    }

    public static BaseAdProxy getProxy(String channel) {
        return proxies.get(channel);
    }
}
