/*
 * Stand-in for the remote config service: GET /remote-config answers the app's config keys, each value a
 * JSON text (as the config service hands values out), from data/remote-config.json. Also serves the small
 * pages the config points at (GET /pages/<name> from data/pages/<name>.html).
 * Setting: system property stubserver.min_version_code overrides app_version.min_version_code.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

final class RemoteConfig {
    private RemoteConfig() {
    }

    static void mount(StubServer stub) {
        stub.http().createContext("/remote-config", ex -> values(stub, ex));
        stub.http().createContext("/pages/", ex -> page(stub, ex));
    }

    private static void values(StubServer stub, HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("GET")) {
            StubServer.error(ex, 405, "Method not allowed");
            return;
        }
        JsonObject config = stub.loadData("remote-config.json").getAsJsonObject();
        String minVersion = System.getProperty("stubserver.min_version_code");
        if (minVersion != null) {
            config.getAsJsonObject("app_version").addProperty("min_version_code", Integer.parseInt(minVersion));
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : config.entrySet()) {
            out.addProperty(e.getKey(), e.getValue().toString());
        }
        StubServer.json(ex, 200, out);
    }

    private static void page(StubServer stub, HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/pages/".length());
        Path file = stub.data().resolve("pages").resolve(name + ".html");
        if (!name.matches("[a-z0-9-]+") || !Files.isRegularFile(file)) {
            StubServer.send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = stub.withBase(Files.readString(file, StandardCharsets.UTF_8));
        StubServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
