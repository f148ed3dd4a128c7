/*
 * Keeps a key-value configuration for the SDK, starting from values given locally and refreshing
 * them over HTTP on a background thread. onCreate applies the given config and starts a fetch;
 * checkAndFetch fetches again only once its stored check time has passed. A fetched body goes
 * through the same init path. That path can replace the fetch URL and the values the getters read,
 * and on a newer version it can rerun SDK initialization.
 */
package com.android.sdk.utils;

import com.android.client.AndroidSdk;
import com.android.appsdk.AppHelper;
import com.android.appsdk.FileLogger;
import com.android.http.HttpUtil;
import com.android.sdk.a.Properties;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public final class RemoteConfig {

    private static final RemoteConfig mInstance = new RemoteConfig();

    /**
     * Values the getters read; replaced as a whole, not merged, whenever a config carries a
     * "remoteconfig" object.
     */
    private JSONObject defaultConfig = new JSONObject();
    /**
     * Fetch URL with the package query added; an empty or non-http value makes fetch return
     * without a request.
     */
    private String url = "";
    /**
     * Starts at 0, so the first checkAndFetch always fetches; the fetch from onCreate does not set
     * it.
     */
    private long checkTime = 0;

    private RemoteConfig() {
    }

    public void onCreate(final JSONObject config) {
        init(config);
        fetch();
    }

    private void init(JSONObject config) {
        try {
            // Re-read on every init, so a fetched config without "url" empties it and later
            // fetches do nothing.
            url = config.optString("url", "");
            if (url != null && url.startsWith("http")) {
                // A URL ending in "?" gets "pkg=<package name>"; any other http URL gets
                // "&pkg=<package name>".
                if (url.endsWith("?")) {
                    url +=  "pkg=" + AppHelper.getContext().getPackageName();
                } else {
                    url +=  "&pkg=" + AppHelper.getContext().getPackageName();
                }
            }
            JSONObject object = config.optJSONObject("remoteconfig");
            if (object != null) {
                defaultConfig = object;
            }
            int ver = config.optInt("ver", 0);
            // A newer ver than the stored one re-runs SDK initialization with this config, posted
            // through AppHelper.postToMain.
            if (ver > Properties.prop().getConfigVersion()) {
                AppHelper.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the whole config handled by this init, not only its
                        // "remoteconfig" part.
                        AndroidSdk.initialize(config);
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
            FileLogger.log("RemoteConfig: " + e.getLocalizedMessage());
        }
    }

    /**
     * Fetches again once the current time has passed the next check time (6:00 the next day).
     */
    public void checkAndFetch() {
        long now = System.currentTimeMillis();
        if (now > checkTime) {
            // The next check time is set before fetching, so a failed fetch is not retried until
            // that time passes.
            checkTime = tomorrow6();
            fetch();
        }
    }

    private void fetch() {

        if (!url.startsWith("http")) {
            return;
        }

        // The request runs off the calling thread; init then runs on this worker thread, and only
        // the SDK re-initialization is posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpUtil.get(url, 60000, new HttpUtil.HttpCallback() {
                    @Override
                    public void onResponse(HttpURLConnection connection) throws IOException {
                        InputStream in = connection.getInputStream();
                        String content = AppHelper.getInstance().cache.readSecureTextByKeystore(in);
                        // A null body or one of five characters or fewer is skipped, leaving the
                        // current config in place; the success log below is written either way.
                        if (content != null && content.length() > 5) {
                            try {
                                init(new JSONObject(content));
                            } catch (Throwable e) {
                                e.printStackTrace();
                                FileLogger.log("RemoteConfig: " + e.getLocalizedMessage());
                            }
                        }
                        FileLogger.log("RemoteConfig: fetch success = " + content);
                    }

                    @Override
                    public void onError(int code, String error) {
                        FileLogger.log("RemoteConfig: fetch error = " + error);
                    }
                });

            }
        }).start();
    }

    private long tomorrow6() {
        // Example: at 23:10 on the 4th this sets 6:00:00 on the 4th, then adds a day to give 6:00
        // on the 5th. At 03:00 on the 4th it also gives 6:00 on the 5th, not 6:00 the same day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 6);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    /**
     * For a missing key or a value that can't be converted, the numeric getters return 0. For a
     * missing key, getString returns an empty string and getBoolean returns false.
     */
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
