/*
 * Sends NE-channel analytics events as JSON POSTs to a server whose base address is the ReportUrl
 * config value. String and object events both end in reportEvent(JSONObject). That method merges
 * them with per-user fields, appends the eventId to the base URL and posts from a new thread. The
 * constructor registers an activity proxy that reports action 1 on activity creation, and
 * reportResume and reportPause report actions 3 and 2.
 */
package com.talmetec.proxy;

import android.app.Activity;
import android.util.Log;

import com.NEConfigure;
import com.talmetec.sdk.base.BaseAnalyticsProxy;
import com.ne.sdk.Interface.IActivityProxy;
import com.ne.sdk.SDKHelper;
import com.ne.sdk.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsProxyNE extends BaseAnalyticsProxy {
    public AnalyticsProxyNE() {
        channel = "NE";

        // 主界面创建时上报用户进入游戏
        SDKHelper.getInstance().addActivityProxy(new IActivityProxy() {
            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            }

            @Override
            public void onResume(Activity activity) {
            }

            @Override
            public void onPause(Activity activity) {
            }

            @Override
            public void onDestroy(Activity activity) {
            }

            @Override
            public void onCreate(Activity activity) {
                JSONObject data = new JSONObject();
                try {
                    data.put("eventId", "user_action");
                    data.put("action", 1);
                    reportEvent(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void reportEvent(String param) {
        try {
            // Text that is not valid JSON is printed and dropped.
            JSONObject data = new JSONObject(param);
            reportEvent(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportEvent(JSONObject data) {
        try {
            // 排除某源
            if (data.optString("exclude").equals(channel)) {
                return;
            }

            JSONObject thisData = buildUserParams();
            // A missing eventId or action makes getString or getInt throw. The catch below then
            // drops the whole event.
            String eventId = data.getString("eventId");
            thisData.put("action", data.getInt("action"));
            if (eventId.equals("user_action")) {
                // user_action 只需 action 字段
            } else if (eventId.equals("ad_action")) {
                // Only ad_action adds fields, and all three are required. Any other eventId is
                // sent with just the user fields and action.
                thisData.put("adChannel", data.getString("adChannel"));
                thisData.put("adType", data.getString("adType"));
                thisData.put("count", data.getInt("count"));
            }

            String reportUrl = getReportUrl();
            // An empty or absent ReportUrl turns reporting off, even after the payload has been
            // built.
            if (reportUrl.equals("")) {
                return;
            }

            // The eventId is appended with no separator, so a base "X/" with "ad_action" yields
            // "X/ad_action".
            reportUrl = reportUrl + eventId;
            Log.e("NE", "report url: " + reportUrl);
            String finalReportUrl = reportUrl;
            // Each event posts on its own new thread, so the caller never waits for the network.
            // The copy is needed because a lambda can only capture effectively final variables.
            new Thread(() -> postJson(finalReportUrl, thisData)).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void postJson(String url, JSONObject data) {
        Utils.httpPostJson(url, data);
    }

    /**
     * NE渠道的特有上报流程
     */
    public void reportResume() {
        JSONObject data = new JSONObject();
        try {
            data.put("eventId", "user_action");
            data.put("action", 3);
            reportEvent(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * NE渠道的特有上报流程
     */
    public void reportPause() {
        JSONObject data = new JSONObject();
        try {
            data.put("eventId", "user_action");
            data.put("action", 2);
            reportEvent(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取发送统计命令的服务器地址
     *
     * @return String
     */
    private String getReportUrl() {
        String reportUrl = SDKHelper.AppConfig().optString("ReportUrl");
        Log.e("NE", "report utl is: " + reportUrl);
        return reportUrl;
    }

    /**
     * 构建用户一些特有参数
     *
     * @return 应用的一些属性参数
     */
    private JSONObject buildUserParams() {
        JSONObject data = new JSONObject();
        try {
            data.put("userId", Utils.getDeviceUuid(SDKHelper.getInstance().getApplication()));
            data.put("gameId", NEConfigure.getGameID());
            data.put("appId", NEConfigure.getAppID());
            // The "uuid" field holds the current time in milliseconds; the device uuid goes in
            // userId.
            data.put("uuid", System.currentTimeMillis());
        } catch (JSONException e) {
            // On failure, the fields already put are still returned.
            e.printStackTrace();
        }
        return data;
    }
}
