/*
 * Runnable request for a worker thread. run calls prepare, then picks GET with query pairs, POST
 * with a form, or a plain GET, depending on which parameter field is set. HttpUtil reports back
 * through the onResponse and onError callbacks, and onError only logs by default.
 */
package com.android.http;

import com.android.appsdk.FileLogger;

import java.util.HashMap;

public abstract class HttpTask implements HttpUtil.HttpCallback, Runnable {

    public String url;
    /**
     * The connect and read timeouts, in milliseconds.
     */
    public int timeout = 10000;
    protected String[] paramArray;
    protected HashMap<String, String> paramMap;

    public HttpTask(String url) {
        this.url = url;
    }

    /**
     * Hook that run calls first, so subclasses can fill paramArray or paramMap. An exception here
     * is logged and the request is still sent.
     */
    public void prepare() {

    }

    @Override
    public void onError(int code, String error) {
        FileLogger.log("Server#Url: " + url + " \n Error: " + code + "\n Exception: " + error);
    }

    @Override
    public void run() {
        try {
            prepare();
        } catch (final Exception | Error e) {
            e.printStackTrace();
        }
        // paramArray takes precedence when both fields are set.
        if (paramArray != null) {
            HttpUtil.get(url, timeout, this, paramArray);
        } else if (paramMap != null) {
            HttpUtil.post(url, timeout, this, paramMap);
        } else {
            HttpUtil.get(url, timeout, this);
        }
    }
}
