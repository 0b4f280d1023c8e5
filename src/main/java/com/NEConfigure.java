package com;

import android.content.Context;

/**
 * The game's ids on the NE platform, set once at application start.
 */
public class NEConfigure {
    private static String gameID = "";
    private static String appID = "";

    public static void init(Context context, String gameId, String appId) {
        gameID = gameId;
        appID = appId;
    }

    public static String getGameID() {
        return gameID;
    }

    public static String getAppID() {
        return appID;
    }
}
