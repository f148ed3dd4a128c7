/*
 * Checks HttpUtil, HttpTask and the RemoteConfig fetch against an HttpServer on loopback that logs
 * each request as method, uri and body in requests. The path decides the answer: /moved redirects
 * to /config, and /config returns a JSON config with ver 2. /form echoes the request body, and
 * anything else gets 404. The HttpUtil results are checked right after each call returns, so their
 * callbacks must have run by then, while the RemoteConfig fetch is polled.
 */
package com.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.appsdk.AppHelper;
import com.android.client.AndroidSdk;
import com.android.sdk.a.Properties;
import com.android.sdk.utils.RemoteConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * HttpUtil, HttpTask and RemoteConfig's fetch against a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * Synchronized since the server's handler thread adds to it while the test thread reads it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private String base;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, and base is built from the one it chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/moved")) {
                exchange.getResponseHeaders().add("Location", "/config");
                answer(exchange, 302, "");
            } else if (path.equals("/config")) {
                answer(exchange, 200, "{\"remoteconfig\":{\"title\":\"Remote\"},\"ver\":2}");
            } else if (path.equals("/form")) {
                answer(exchange, 200, body);
            } else {
                answer(exchange, 404, "");
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void getFollowsRedirectsAndReportsErrors() {
        final List<String> results = new ArrayList<>();
        HttpUtil.HttpCallback callback = callback(results);
        // Trailing arguments are key, value pairs sent as a query string; the redirect is
        // followed, so the /config body reaches onResponse.
        HttpUtil.get(base + "/moved", 5000, callback, "a", "1", "b", "2");
        HttpUtil.get(base + "/missing", 5000, callback);
        // Nothing listens on port 1, so the failed connect is reported as error code 0.
        HttpUtil.get("http://127.0.0.1:1/", 5000, callback);
        // Index 0 is the request to /moved; the followed request to /config is logged after it.
        assertEquals("GET /moved?a=1&b=2 ", requests.get(0));
        assertEquals("{\"remoteconfig\":{\"title\":\"Remote\"},\"ver\":2}", results.get(0));
        assertEquals("error 404", results.get(1));
        assertEquals("error 0", results.get(2));
    }

    @Test
    public void postAndTaskSendTheirParams() {
        final List<String> results = new ArrayList<>();
        HashMap<String, String> form = new HashMap<>();
        form.put("level", "3 & up");
        // The form is url-encoded, with spaces turned into + and & into %26, and /form echoes it
        // back.
        HttpUtil.post(base + "/form", 5000, callback(results), form);
        assertEquals("level=3+%26+up", results.get(0));

        // prepare fills paramArray before the request, and run sends it as a GET query; it is
        // logged second, after the POST.
        HttpTask task = new HttpTask(base + "/form") {
            @Override
            public void prepare() {
                paramArray = new String[]{"k", "v w"};
            }

            @Override
            public void onResponse(HttpURLConnection connection) {
                results.add("task done");
            }
        };
        task.run();
        assertEquals("GET /form?k=v+w ", requests.get(1));
        assertEquals("task done", results.get(1));
    }

    @Test
    public void remoteConfigFetchChangesValuesAndRunsANewerVer() throws Exception {
        AppHelper.getInstance().context = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidSdk.init(activity, null);
        // Version 1 is set so the fetched ver 2 counts as newer.
        Properties.prop().setConfigVersion(1);
        // A pkg parameter with the package name is added to the fetch url. The redirect to /config
        // is followed, and its remoteconfig replaces the local title.
        RemoteConfig.instance().onCreate(new JSONObject().put("url", base + "/moved?")
                .put("remoteconfig", new JSONObject().put("title", "Local")));
        // The fetch completes some time after onCreate returns, so the title is polled for up to
        // about five seconds.
        for (int i = 0; i < 100 && !"Remote".equals(RemoteConfig.instance().getString("title")); i++) {
            Thread.sleep(50);
        }
        assertEquals("Remote", RemoteConfig.instance().getString("title"));
        assertEquals("GET /moved?pkg=com.android.sdk ", requests.get(0));
        // The new version is only seen after the main looper runs its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Properties.prop().getConfigVersion());
    }

    private static HttpUtil.HttpCallback callback(final List<String> results) {
        return new HttpUtil.HttpCallback() {
            @Override
            public void onError(int code, String message) {
                results.add("error " + code);
            }

            @Override
            public void onResponse(HttpURLConnection connection) throws IOException {
                results.add(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            }
        };
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // HttpServer reads -1 as no body, while 0 would mean a chunked body of unknown length.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
