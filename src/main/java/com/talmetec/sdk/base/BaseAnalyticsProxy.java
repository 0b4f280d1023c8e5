package com.talmetec.sdk.base;

import org.json.JSONObject;

/**
 * An analytics channel; AnalyticsManager hands every event to each registered one.
 */
public abstract class BaseAnalyticsProxy {
    protected String channel;

    public abstract void reportEvent(String param);

    public abstract void reportEvent(JSONObject data);
}
