/*
 * Stand-in for the app's backend servers (they cannot be had here): a small HTTP server on 127.0.0.1
 * that does the backend's work in memory. This file is the transport: routing, parameters, JSON and
 * error bodies. The endpoints live in the route modules that registerAll() names, each with its
 * own in-memory state, which reset() starts afresh.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers one request; the result is sent as JSON, or as is when it is a {@link Raw}. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** An error answer: the status and the body {"code": code, "message": message}. */
    public static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        public ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A body that is not JSON. */
    public static final class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Query, form and JSON-object body fields, by name (JSON values as their text). */
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        private final Matcher match;
        private JsonElement json;

        Request(String method, String path, Matcher match, byte[] body) {
            this.method = method;
            this.path = path;
            this.match = match;
            this.body = body;
        }

        /** The n-th group of the route's path pattern. */
        public String pathParam(int n) {
            return match.group(n);
        }

        public int pathInt(int n) {
            return Integer.parseInt(match.group(n));
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            String value = params.get(name);
            try {
                return value == null ? fallback : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The body parsed as JSON, or null when it is not JSON. */
        public JsonElement json() {
            if (json == null && body.length > 0) {
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    return null;
                }
            }
            return json;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        registerAll();
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets all state: the route modules register again with fresh stores. */
    public synchronized void reset() {
        routes.clear();
        registerAll();
    }

    private void registerAll() {
        AppRoutes.register(this);
        ChatRoutes.register(this);
    }

    /** Adds an endpoint; the path is a regular expression over the whole path, groups are path params. */
    public synchronized void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Route found = null;
        Matcher match = null;
        synchronized (this) {
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (route.method.equalsIgnoreCase(method) && m.matches()) {
                    found = route;
                    match = m;
                    break;
                }
            }
        }
        Object result;
        int status = 200;
        try {
            if (found == null) {
                throw new ApiError(404, "not_found", "No endpoint " + method + " " + path);
            }
            Request request = new Request(method, path, match, readAll(exchange.getRequestBody()));
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            parseParams(exchange.getRequestURI().getRawQuery(), request.params);
            String type = request.header("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(request.body, StandardCharsets.UTF_8), request.params);
            } else if (request.json() instanceof JsonObject) {
                ((JsonObject) request.json()).entrySet().forEach(e -> request.params.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
            result = found.handler.handle(request);
        } catch (ApiError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            result = error;
        } catch (Exception e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("code", "server_error");
            error.addProperty("message", String.valueOf(e));
            result = error;
        }
        byte[] bytes;
        String contentType;
        if (result instanceof Raw) {
            bytes = ((Raw) result).bytes;
            contentType = ((Raw) result).contentType;
        } else {
            bytes = (result == null ? "{}" : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the server alone: port from -Dtwine.stub.port (default 8765). */
    public static void main(String[] args) throws Exception {
        StubServer server = start(Integer.getInteger("twine.stub.port", 8765));
        System.out.println("stub server on " + server.url());
        Thread.currentThread().join();
    }
}
