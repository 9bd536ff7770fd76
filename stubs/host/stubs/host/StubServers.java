package stubs.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the servers the app talks to (the FSDK account, order and log servers and the Nox log server
 * cannot be had): one in-process HTTP server on 127.0.0.1:8888. Each answer is computed from the request,
 * and each request prints one line.
 */
public final class StubServers {
    private static HttpServer server;
    private static final AtomicInteger handled = new AtomicInteger();
    private static final AtomicInteger orders = new AtomicInteger();
    private static final List<Map<String, String>> actionLogs = new ArrayList<>();
    private static final List<JSONObject> noxLogs = new ArrayList<>();
    private static volatile boolean refuseNextLogin;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 0);
        server.createContext("/fsdk/android/user/login", exchange -> answer(exchange, login(form(exchange))));
        server.createContext("/fsdk/android/user/getorder", exchange -> answer(exchange, order(form(exchange))));
        server.createContext("/fsdk/android/user/log", exchange -> answer(exchange, actionLog(form(exchange))));
        server.createContext("/sdk/log", exchange -> answer(exchange, noxLog(body(exchange))));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Login: code 0 with a token and guid made from the posted token; code 1 for an empty token. */
    private static String login(Map<String, String> form) {
        String token = form.getOrDefault("token", "");
        if (token.isEmpty()) {
            return "{\"code\":1,\"msg\":\"token is empty\"}";
        }
        if (refuseNextLogin) {
            refuseNextLogin = false;
            return "{\"code\":2,\"msg\":\"token refused\"}";
        }
        return new JSONObject(Map.of("code", 0, "data",
                Map.of("token", md5(token).substring(0, 16), "guid", md5("guid" + token).substring(0, 10)))).toString();
    }

    /** For tests only: the next login with a token is refused with code 2. */
    public static void refuseNextLogin() {
        refuseNextLogin = true;
    }

    /** Order: recomputes the MD5 sign over the posted fields; on a match a new order id. */
    private static String order(Map<String, String> form) {
        String[] plain = {"user_id", "game_id", "money", "union_id", "product_number", "product_price", "sdk_version", "game_version"};
        String[] encoded = {"order_id", "notify_url", "product_desc", "product_id", "product_name", "role_info", "package_id", "server_id", "user_extend"};
        List<String> parts = new ArrayList<>();
        for (String key : plain) {
            parts.add(key + "=" + form.get(key));
        }
        for (String key : encoded) {
            if (form.containsKey(key) || !"user_extend".equals(key)) {
                parts.add(key + "=" + URLEncoder.encode(String.valueOf(form.get(key)), StandardCharsets.UTF_8));
            }
        }
        Collections.sort(parts);
        if (!md5(String.join("&", parts)).equals(form.get("sign"))) {
            return "{\"code\":\"1\",\"msg\":\"sign error\"}";
        }
        String orderId = "NX" + System.currentTimeMillis() + orders.incrementAndGet();
        return new JSONObject(Map.of("code", "0", "data", Map.of("order_id", orderId,
                "money", form.get("money"), "callback_url", form.get("notify_url")))).toString();
    }

    private static synchronized String actionLog(Map<String, String> form) {
        actionLogs.add(form);
        return "{\"code\":0}";
    }

    /** Nox log: errNum 0 with the contentBody echoed; errNum 1 for a body that is not JSON. */
    private static synchronized String noxLog(String body) {
        try {
            JSONObject request = new JSONObject(body);
            noxLogs.add(request);
            return new JSONObject().put("errNum", 0).put("contentBody", request.optString("contentBody")).put("message", "ok").toString();
        } catch (Exception e) {
            return "{\"errNum\":1,\"message\":\"body is not json\"}";
        }
    }

    /** The action logs posted to /fsdk/android/user/log, oldest first. */
    public static synchronized List<Map<String, String>> getActionLogs() {
        return new ArrayList<>(actionLogs);
    }

    /** The request bodies posted to /sdk/log, oldest first. */
    public static synchronized List<JSONObject> getNoxLogs() {
        return new ArrayList<>(noxLogs);
    }

    /** How many requests have been answered. */
    public static int handled() {
        return handled.get();
    }

    private static void answer(HttpExchange exchange, String reply) throws IOException {
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println("[server] " + exchange.getRequestURI().getPath() + " -> " + reply);
        handled.incrementAndGet();
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body(exchange).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
