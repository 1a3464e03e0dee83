/*
 * Stand-in for the school's server: a small HTTP server on this machine (the JDK's HttpServer and Gson)
 * that keeps its state in memory, seeded from school-data.json beside it. Each area of the app registers
 * its endpoints from its own class (AccountApi, ...). Replies are {"code":0,"message":...,"msg":...,"data":...};
 * code 109 answers a missing or unknown token.
 */
package com.peldavik.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class SchoolServer {

    public static final int BAD_TOKEN = 109;

    /** What an endpoint answers: the reply's data, or a Failure. */
    public interface Endpoint {
        Object handle(Request request) throws IOException;
    }

    /** Thrown by an endpoint to answer a non-zero code with a message. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final String token;
        public final byte[] body;
        /** The teacher that the token belongs to; null where the endpoint needs none. */
        public JsonObject teacher;

        Request(String method, String path, String token, byte[] body) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.body = body;
        }

        public JsonObject json() {
            return body.length == 0 ? new JsonObject()
                    : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        public String param(String name) {
            return query.get(name);
        }
    }

    private static final Gson GSON = new Gson();
    /** The seed's relation codes with the labels the app shows. */
    private static final Map<String, String> RELATIONS = Map.of("FATHER", "爸爸", "MOTHER", "妈妈",
            "GRANDFATHER", "爷爷", "GRANDMOTHER", "奶奶");

    /** The whole state: the seed data, changed by the requests. */
    public final JsonObject data;
    /** token -> operatorId */
    public final Map<String, Long> tokens = new HashMap<>();
    public final String baseUrl;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    /** Each request served: its path, a space, its body. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** Uploaded files by name, served at /files/name. */
    public final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastReply;

    public SchoolServer(int port) throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream("/school-data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        baseUrl = "http://127.0.0.1:" + port;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        new AccountApi(this);
        new UploadApi(this);
        new HomeApi(this);
        new MyApi(this);
        new LeaveApi(this);
        new StudentApi(this);
        new ForumApi(this);
        new MessageApi(this);
    }

    /** Starts the server at the address of the app's server_url setting. */
    public static SchoolServer at(String serverUrl) throws IOException {
        SchoolServer server = new SchoolServer(java.net.URI.create(serverUrl).getPort());
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, boolean login, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        needsLogin.put(path, login);
    }

    /** True while a request is being answered or was answered in the last 100 ms. */
    public boolean isBusy() {
        return busy.get() > 0 || System.currentTimeMillis() - lastReply < 100;
    }

    public JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    public JsonObject find(String arrayName, String key, long value) {
        for (JsonElement e : array(arrayName)) {
            if (e.getAsJsonObject().get(key).getAsLong() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").trim();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestHeaders().getFirst("token"), body.toByteArray());
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            log.add(path + " " + new String(request.body, StandardCharsets.UTF_8));
            // a path ending in "/" is registered for every name under it
            String route = endpoints.containsKey(path) ? path : path.substring(0, path.lastIndexOf('/') + 1);
            Endpoint endpoint = endpoints.get(route);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply = new JsonObject();
            try {
                if (needsLogin.get(route)) {
                    Long operatorId = request.token == null ? null : tokens.get(request.token);
                    if (operatorId == null) {
                        throw new Failure(BAD_TOKEN, "登录已失效，请重新登录");
                    }
                    request.teacher = find("teachers", "operatorId", operatorId);
                }
                Object result;
                synchronized (this) {
                    result = endpoint.handle(request);
                }
                if (result instanceof byte[]) {
                    send(exchange, 200, "application/octet-stream", (byte[]) result);
                    return;
                }
                reply.addProperty("code", 0);
                reply.addProperty("message", "成功");
                reply.addProperty("msg", "成功");
                reply.add("data", GSON.toJsonTree(result));
            } catch (Failure failure) {
                reply.addProperty("code", failure.code);
                reply.addProperty("message", failure.getMessage());
                reply.addProperty("msg", failure.getMessage());
            }
            send(exchange, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            lastReply = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    /** One page of the rows, at the body's pageNo and pageSize, with the page count. */
    public static JsonObject page(List<? extends JsonElement> rows, JsonObject body) {
        int pageNo = body.get("pageNo").getAsInt();
        int pageSize = body.get("pageSize").getAsInt();
        JsonArray slice = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
            slice.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPage", (rows.size() + pageSize - 1) / pageSize);
        data.add("rows", slice);
        return data;
    }

    /** A parent's relation to the child as the app shows it (爸爸, 妈妈, ...). */
    public static String relation(JsonObject parent) {
        return RELATIONS.getOrDefault(parent.get("relation").getAsString(), "家长");
    }

    /** A plain picture of one colour, as PNG bytes. */
    public static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
