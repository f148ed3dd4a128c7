/*
 * Blocking HTTP helpers built on HttpURLConnection: post sends a URL-encoded form, and get can
 * append name/value pairs to the query. Both apply the timeout to connecting and to reading. On
 * 200 they hand the open connection to onResponse, and on 301 or 302 they call themselves again
 * with the resolved Location. Other status codes, and any exception, go to onError, with code 0
 * for exceptions. The connection is disconnected once the callback returns, so the body must be
 * read inside onResponse. For https URLs, setupHttps first replaces the process-wide default
 * socket factory and hostname verifier.
 */
package com.android.http;

import com.android.appsdk.FileLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpUtil {

    static {
        // Applies to every HttpURLConnection in the process. Redirects that switch between http
        // and https are still not followed automatically; they come back as 301 or 302 and are
        // handled by hand below.
        HttpURLConnection.setFollowRedirects(true);
    }

    public static void post(String url, final int timeout, final HttpCallback callback, HashMap<String, String> paramMap) {
        HttpURLConnection conn = null;
        try {
            FileLogger.log("Http#post url: " + url);
            URL urlInstance = new URL(url);
            if (url.startsWith("https")) {
                setupHttps();
            }
            conn = (HttpURLConnection) urlInstance.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            writeForm(paramMap, conn);
            // Sends the request and reads the status line.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                if (callback != null) {
                    // An IOException thrown by onResponse is caught below, so a callback can see
                    // onResponse and then onError(0, ...).
                    callback.onResponse(conn);
                }
            } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                final String location = conn.getHeaderField("Location");
                conn.disconnect();
                // Cleared so that the finally block does not disconnect again. The nested call
                // owns its own connection.
                conn = null;
                HttpUtil.post(new URL(urlInstance, location).toString(), timeout, callback, paramMap);
            } else {
                if (callback != null) {
                    callback.onError(responseCode, conn.getResponseMessage());
                }
            }
        } catch (final Exception | Error e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(0, e.toString());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static void get(String url, final int timeout, final HttpCallback callback, String... params) {
        HttpURLConnection conn = null;
        try {
            // A single element forms no name/value pair and is ignored.
            if (params != null && params.length > 1) {
                url = buildUrl(url, params);
            }
            FileLogger.log("Http#get url: " + url);
            URL urlInstance = new URL(url);
            if (url.startsWith("https")) {
                setupHttps();
            }
            conn = (HttpURLConnection) urlInstance.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("GET");
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                if (callback != null) {
                    callback.onResponse(conn);
                }
            } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                final String location = conn.getHeaderField("Location");
                conn.disconnect();
                conn = null;
                // The location is the whole new address, query included.
                HttpUtil.get(new URL(urlInstance, location).toString(), timeout, callback);
            } else {
                if (callback != null) {
                    callback.onError(responseCode, conn.getResponseMessage());
                }
            }
        } catch (final Exception | Error e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(0, e.toString());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String buildUrl(String url, String... params) throws IOException {
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        for (int i = 0; i < params.length; i = i + 2) {
            builder.append(params[i]);
            builder.append("=");
            builder.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            builder.append("&");
        }
        // Removes the trailing "&" left by the loop.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Builds the form body in HashMap iteration order, which is unspecified. A null value becomes
     * the text "null", and {"k": "a&b"} gives k=a%26b. An empty map returns null, so no body is
     * written.
     */
    private static String buildQuery(HashMap<String, String> paramMap) throws IOException {
        if (paramMap.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String key : paramMap.keySet()) {
                builder.append(key);
                builder.append("=");
                builder.append(URLEncoder.encode(String.valueOf(paramMap.get(key)), "UTF-8"));
                builder.append("&");
            }
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
        return null;
    }

    public interface HttpCallback {
        void onError(int code, String message);

        void onResponse(HttpURLConnection connection) throws IOException;
    }

    /**
     * Request properties and doOutput must be set before connect(); setting them afterwards throws
     * IllegalStateException.
     */
    private static void writeForm(HashMap<String, String> paramMap, HttpURLConnection conn) throws IOException {
        conn.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        conn.setRequestProperty("charset", "utf-8");
        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.143 Safari/537.36");
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.connect();
        if (paramMap != null) {
            String query = buildQuery(paramMap);
            if (query != null) {
                // The query is already URL-encoded ASCII, so the default charset of getBytes does
                // not change the bytes.
                conn.getOutputStream().write(query.getBytes());
            }
        }
    }

    /**
     * Runs for each https request and installs a new TLS context as the process default, which
     * affects connections opened after it. If it fails, the failure is logged and the request
     * continues with the previous defaults.
     */
    private static void setupHttps() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate validation is used
            sslContext.init(null, null,
                    new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
                    .getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the default verifier captured when this class is first initialized, so
     * installing it keeps the platform's host-name check.
     */
    static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return defaultVerifier.verify(hostname, session);
        }
    };

}
