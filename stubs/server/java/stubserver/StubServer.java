/*
 * Replacement server (stand-in) for the app's unreachable servers: the content API, the football data API,
 * the Fans United API and the remote config values. Plain HTTP on this machine, data from stubs/server/data.
 * Run alone: see README ("The replacement server").
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {
    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Path data;

    private StubServer(HttpServer server, Path data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on 127.0.0.1 at the given port (0: any free port). */
    public static StubServer start(int port, Path data) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stub = new StubServer(http, data);
        // each API mounts its handlers under its own path prefix
        http.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base address of this server, e.g. http://127.0.0.1:8089 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Path data() {
        return data;
    }

    HttpServer http() {
        return server;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("stubserver.port", "8089"));
        StubServer stub = start(port, Paths.get(System.getProperty("stubserver.data", "stubs/server/data")));
        System.out.println("stub server listening on " + stub.url());
    }

    // ---- helpers shared by the API handlers ----

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.putIfAbsent(k, v);
        }
        return out;
    }

    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static JsonElement load(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void json(HttpExchange ex, int status, Object payload) throws IOException {
        String text = payload instanceof JsonElement ? payload.toString() : GSON.toJson(payload);
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
