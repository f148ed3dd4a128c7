// Stand-in for the SDK's own server, which can't be had here: a small HTTP server on this
// machine that RequestClient talks to. GET /fetch?key=K answers the value kept for K (404 when
// none); GET /purchase?code=C&product=P answers "unpaid" unless a test's own call marked P paid.
// Started by hand: java -cp target/classes backend.RequestServer PORT [key=value ...]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RequestServer {
    private final HttpServer server;
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();

    public RequestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/fetch", exchange -> {
            String value = values.get(query(exchange).getOrDefault("key", ""));
            answer(exchange, value == null ? 404 : 200, value == null ? "no value" : value);
        });
        server.createContext("/purchase", exchange ->
                answer(exchange, 200, paid.contains(query(exchange).getOrDefault("product", "")) ? "paid" : "unpaid"));
        server.start();
    }

    /** Serves at 127.0.0.1:PORT the values given as key=value until stopped. */
    public static void main(String[] args) throws IOException {
        RequestServer server = new RequestServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            server.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** Only a test's own call marks a product paid. */
    public void markPaid(String product) {
        paid.add(product);
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
