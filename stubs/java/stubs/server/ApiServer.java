/*
 * REPLACEMENT, not the real thing: a small stand-in for the app's API server, which cannot be had.
 * It serves the routes the app calls from the JSON files under stubs/data (see Data) and checks the
 * request signature the app adds (com.dtk.lib_net.request.RequestSigner).
 */
package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * HTTP server on 127.0.0.1. A request's route key is its "r" parameter (query string or form body)
 * when present, else its path without the leading slash. Every answer is the app's BaseResult:
 * {"status":0,"msg":"ok","data":...}, or a non-zero status and a message on error. Paths
 * img/NAME.png answer a solid-colour placeholder picture.
 */
public final class ApiServer {
    /** Computes a route's data from the request's parameters and the server's data. */
    public interface Handler {
        Object handle(Map<String, String> params, Data data) throws Exception;
    }

    /** Thrown by a handler to answer an error result. */
    public static final class ApiError extends RuntimeException {
        final int status;

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    // Same secret and algorithm as RequestSigner in the app.
    private static final String APP_SECRET = "sg663647-b3f1c9d2";
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    static {
        ShareRoutes.register();
        UserRoutes.register();
        DdqRoutes.register();
        FavoriteRoutes.register();
        CategoryRoutes.register();
        OrderRoutes.register();
        NineRoutes.register();
        HomeRoutes.register();
    }

    private final HttpServer http;
    private final Data data;

    private ApiServer(HttpServer http) {
        this.http = http;
        this.data = new Data(baseUrl());
    }

    public static void route(String key, Handler handler) {
        ROUTES.put(key, handler);
    }

    /** Starts a server on the given port of 127.0.0.1; 0 picks a free one. */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final ApiServer server = new ApiServer(http);
        http.createContext("/", exchange -> {
            try {
                server.serve(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("img/") && path.endsWith(".png")) {
            send(exchange, "image/png", placeholder(path));
            return;
        }
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String key = params.containsKey("r") ? params.get("r") : path;
        Map<String, Object> result = new LinkedHashMap<>();
        try {
            Handler handler = ROUTES.get(key);
            if (handler == null) {
                throw new ApiError(404, "no route " + key);
            }
            if (!signature(params).equals(params.get("sign"))) {
                throw new ApiError(401, "bad sign");
            }
            Object answer = handler.handle(params, data);
            result.put("status", 0);
            result.put("msg", "ok");
            result.put("data", answer);
        } catch (ApiError e) {
            result.put("status", e.status);
            result.put("msg", e.getMessage());
        } catch (Exception e) {
            result.put("status", 500);
            result.put("msg", String.valueOf(e));
        }
        send(exchange, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    /** MD5 hex of the sorted non-empty key=value pairs but sign, joined by '&', then the secret. */
    static String signature(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey()) && !entry.getValue().isEmpty()) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("secret=").append(APP_SECRET);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A 64x64 picture in one colour chosen by its name, so different pictures look different. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 256f, 0.45f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
