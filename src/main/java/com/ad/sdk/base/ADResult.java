package com.ad.sdk.base;

/**
 * One step of an ad. code: 0 loaded, 1 reward verified, 2 failed, 3 video complete, 4 closed,
 * 5 clicked, 9 video started, 10 skipped, 11 shown, 12 requested.
 */
public class ADResult {
    public String adName;
    public String adType;
    public int code;
    public String channel;
    public int errorCode;
    public String msg = "";
    public boolean justCache;

    public ADResult(String adName, String adType, int code, String channel) {
        this.adName = adName;
        this.adType = adType;
        this.code = code;
        this.channel = channel;
    }
}
