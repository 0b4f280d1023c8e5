package com.ad.sdk.base;

/**
 * One ad request: posID is the channel's code id, adName the game's position id.
 */
public class ADParam {
    public String posID;
    public String adName;
    public String adType;
    public String channel;
    public boolean justCache;
}
