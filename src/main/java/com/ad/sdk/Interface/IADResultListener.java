package com.ad.sdk.Interface;

import org.json.JSONObject;

/**
 * Receives every ad result as JSON; MainActivity hands it on to Unity.
 */
public interface IADResultListener {
    void onResult(JSONObject json);
}
