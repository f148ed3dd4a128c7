package com.android.appsdk;

import com.android.http.HttpTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The SDK's client for its server, whose address is the "server" setting of
 * assets/raw/default.json.
 */
public class RequestClient {
    private static RequestClient instance;

    private final String server;
    private final HashMap<String, String> values = new HashMap<String, String>();

    public interface Callback {
        void onResult(int code);

        void onResult(int code, String msg);
    }

    private RequestClient(String server) {
        this.server = server;
    }

    public static synchronized RequestClient getInstance() {
        if (instance == null) {
            String server = "";
            try {
                server = new JSONObject(AssetLoader.getInstance().readText("raw/default.json", true, false))
                        .optString("server");
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = new RequestClient(server);
        }
        return instance;
    }

    /**
     * Asks on the calling thread for the value the server keeps for key; null when it has none.
     * With cached, a value already fetched is answered without asking again.
     */
    public String fetch(String key, boolean cached) {
        if (cached && values.containsKey(key)) {
            return values.get(key);
        }
        Task task = new Task("fetch", "key", key);
        task.run();
        if (task.body != null) {
            values.put(key, task.body);
        }
        return task.body;
    }

    /**
     * Asks the server whether the product is paid for: a paid one gets onResult(code), any other
     * answer or a failure gets onResult(code, msg). With async the request runs on its own thread.
     */
    public void request(final int code, String productIdentifier, boolean async, final Callback callback) {
        Task task = new Task("purchase", "code", String.valueOf(code), "product", productIdentifier) {
            @Override
            public void onResponse(HttpURLConnection connection) throws IOException {
                super.onResponse(connection);
                if ("paid".equals(body)) {
                    callback.onResult(code);
                } else {
                    callback.onResult(code, body);
                }
            }

            @Override
            public void onError(int status, String error) {
                super.onError(status, error);
                callback.onResult(code, error);
            }
        };
        if (async) {
            new Thread(task).start();
        } else {
            task.run();
        }
    }

    private class Task extends HttpTask {
        String body;

        Task(String path, String... params) {
            super(server + path);
            paramArray = params;
        }

        @Override
        public void onResponse(HttpURLConnection connection) throws IOException {
            body = AppHelper.getInstance().cache.readSecureTextByKeystore(connection.getInputStream());
        }
    }
}
