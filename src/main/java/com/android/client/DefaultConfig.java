/*
 * Reads the bundled raw/default.json asset once, in the constructor, into package fields. If
 * parsing stops partway, fields assigned before the failure keep the parsed values and the rest
 * keep their preset values.
 */
package com.android.client;

import com.android.appsdk.AssetLoader;

import org.json.JSONObject;

public class DefaultConfig {

    String apiVersion = "0";
    String appId = "0";
    String leaderBoardUrl = "http://www.baidu.com";
    String data = "{}";
    JSONObject remoteConfig;
    JSONObject sdkConfig = new JSONObject();

    public DefaultConfig() {
        String configStr = AssetLoader.getInstance().readText("raw/default.json", true, false);
        try {
            JSONObject json = new JSONObject(configStr);
            // A file with either a high or a groups key is unwrapped to high.data. If high is
            // absent, the chained call throws, the catch below logs it, and every field keeps its
            // preset value.
            if (json.has("high") || json.has("groups")) {
                json = json.optJSONObject("high").optJSONObject("data");
            }
            // optInt yields 0 for a missing key, so a file without v_api still gives apiVersion
            // "0".
            apiVersion = String.valueOf(json.optInt("v_api"));
            appId = String.valueOf(json.optInt("appid"));
            leaderBoardUrl = json.optString("leader_board_url");
            // A missing data object throws here, so remoteConfig and sdkConfig are left unset.
            data = json.optJSONObject("data").toString();
            remoteConfig = json.optJSONObject("remoteconfig");
            sdkConfig = json;
        } catch (final Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws instead of returning null when remoteconfig was absent or parsing stopped before
     * reaching it.
     */
    public JSONObject getRemoteConfig() {
        if (remoteConfig == null) {
            throw new RuntimeException("please set remoteconfig in file assets/raw/default.json");
        }
        return remoteConfig;
    }
}
