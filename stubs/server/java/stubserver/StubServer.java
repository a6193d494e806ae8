/*
 * Replacement server (stand-in) for the app's unreachable servers: the content API, the football data API,
 * the Fans United API and the remote config values. Plain HTTP on this machine, data from stubs/server/data.
 * Run alone: see README ("The replacement server").
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StubServer {
    static final Gson GSON = new Gson();
    /**
     * The image served for an /img/ path: an 8x8 PNG of one colour that the path picks, a dark and strong hue
     * (blue through purple and red to orange), so that each team, player or game has its own and white text reads on it.
     */
    static byte[] placeholderPng(String path) throws IOException {
        int[] pixels = new int[64];
        Arrays.fill(pixels, Color.HSBtoRGB((200 + Math.floorMod(path.hashCode(), 190)) / 360f, 0.75f, 0.56f));
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 8, 8, pixels, 0, 8);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
    private static final Pattern TOKEN = Pattern.compile("\\{\\{(base|day|now)(?:([+-]\\d+)([mhd]?))?}}");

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
        FansUnitedApi.mount(stub);
        RemoteConfig.mount(stub);
        ContentApi.mount(stub);
        FootballApi.mount(stub);
        http.createContext("/img/", ex -> send(ex, 200, "image/png", placeholderPng(ex.getRequestURI().getPath())));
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

    /**
     * Fills the tokens of a data text: {{base}} becomes url(), {{day+N}} / {{day-N}} the UTC date N days from
     * today (yyyy-MM-dd), {{now+Nm}} / {{now-Nh}} / {{now+Nd}} a UTC time stamp (yyyy-MM-dd'T'HH:mm:ss'Z').
     */
    String withBase(String text) {
        Matcher m = TOKEN.matcher(text);
        StringBuilder out = new StringBuilder();
        Instant now = Instant.now().truncatedTo(ChronoUnit.MINUTES);
        while (m.find()) {
            long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
            String unit = m.group(3) == null ? "" : m.group(3), value;
            if (m.group(1).equals("base")) value = url();
            else if (m.group(1).equals("day")) value = LocalDate.now(ZoneOffset.UTC).plusDays(n).toString();
            else value = now.plus(n, unit.equals("h") ? ChronoUnit.HOURS
                    : unit.equals("d") ? ChronoUnit.DAYS : ChronoUnit.MINUTES).toString();
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Reads a JSON file under the data folder, with its tokens filled (see withBase). */
    JsonElement loadData(String relative) throws IOException {
        return JsonParser.parseString(withBase(Files.readString(data.resolve(relative), StandardCharsets.UTF_8)));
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

    /** Thrown by a handler to answer with an HTTP error status. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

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

    /** A JSON error body: {"error": {"code": status, "message": message}}. */
    static void error(HttpExchange ex, int status, String message) throws IOException {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", status);
        inner.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", inner);
        json(ex, status, body);
    }

    static void json(HttpExchange ex, int status, Object payload) throws IOException {
        String text = payload instanceof JsonElement ? payload.toString() : GSON.toJson(payload);
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
