package com.android.sdk.utils;

import com.android.client.AndroidSdk;
import com.android.common.SdkCache;
import com.android.common.SdkEnv;
import com.android.common.SdkLog;
import com.android.network.HttpClient;
import com.android.sdk.a.Properties;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Singleton for the remote config. Getters read the "remoteconfig" object and return 0, an empty
 * string or false for missing keys.
 */
public final class RemoteConfig {

    private static final RemoteConfig mInstance = new RemoteConfig();

    private JSONObject defaultConfig = new JSONObject();
    private String url;
    private long checkTime = 0;

    private RemoteConfig() {
    }

    public void onCreate(final JSONObject config) {
        init(config);
        fetch();
    }

    private void init(JSONObject config) {
        try {
            url = config.optString("url", "");
            // Only http(s) URLs get the package added: one ending in "?" takes pkg= directly, any
            // other gets &pkg=.
            if (url != null && url.startsWith("http")) {
                if (url.endsWith("?")) {
                    url +=  "pkg=" + SdkEnv.context().getPackageName();
                } else {
                    url +=  "&pkg=" + SdkEnv.context().getPackageName();
                }
            }
            // A config without this object keeps the previous values.
            JSONObject object = config.optJSONObject("remoteconfig");
            if (object != null) {
                defaultConfig = object;
            }
            int ver = config.optInt("ver", 0);
            // A newer ver than the stored one re-runs SDK initialization with this config, posted
            // through SdkEnv.post.
            if (ver > Properties.prop().getConfigVersion()) {
                SdkEnv.post(new Runnable() {
                    @Override
                    public void run() {
                        AndroidSdk.initialize(config);
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
            SdkLog.log("RemoteConfig: " + e.getLocalizedMessage());
        }
    }

    /**
     * Fetches again once the current time has passed the next check time (6:00 the next day).
     */
    public void checkAndFetch() {
        long now = System.currentTimeMillis();
        // checkTime starts at 0, so the first call always fetches; after that at most once until
        // 6:00 the next day.
        if (now > checkTime) {
            checkTime = tomorrow6();
            fetch();
        }
    }

    private void fetch() {

        // An empty or non-http url skips the fetch.
        if (!url.startsWith("http")) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs on its own thread with a 60000 ms timeout; a good response goes back
                // through init, which can replace url and values.
                HttpClient.get(url, 60000, new HttpClient.OnHttpResult() {
                    @Override
                    public void onSuccess(HttpURLConnection connection) throws Exception {
                        InputStream in = connection.getInputStream();
                        String content = SdkCache.cache().readSecureTextByKeystore(in);
                        // Bodies of five characters or fewer are ignored and the earlier config
                        // stays.
                        if (content != null && content.length() > 5) {
                            try {
                                init(new JSONObject(content));
                            } catch (Throwable e) {
                                e.printStackTrace();
                                SdkLog.log("RemoteConfig: " + e.getLocalizedMessage());
                            }
                        }
                        SdkLog.log("RemoteConfig: fetch success = " + content);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        SdkLog.log("RemoteConfig: fetch error = " + error);
                    }
                });

            }
        }).start();
    }

    /**
     * Example: at 23:30 or 01:00 on the 4th this returns 06:00 on the 5th, local time.
     */
    private long tomorrow6() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 6);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    public int getInt(String key) {
        return defaultConfig.optInt(key, 0);
    }

    public long getLong(String key) {
        return defaultConfig.optLong(key, 0);
    }

    public double getDouble(String key) {
        return defaultConfig.optDouble(key, 0);
    }

    public String getString(String key) {
        return defaultConfig.optString(key);
    }

    public boolean getBoolean(String key) {
        return defaultConfig.optBoolean(key);
    }

    public static RemoteConfig instance() {
        return mInstance;
    }
}
