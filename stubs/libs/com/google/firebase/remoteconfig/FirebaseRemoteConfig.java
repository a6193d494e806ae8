// Stand-in for the remote config SDK, not the real library: fetchAndActivate() GETs a JSON object
// of key -> string value from the address in the system property "remoteconfig.url" (unset: the
// fetch fails as offline); getString() returns the activated value, or "" before any.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    private static final String URL_PROPERTY = "remoteconfig.url";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote-config-fetch");
        t.setDaemon(true);
        return t;
    });
    private volatile FirebaseRemoteConfigSettings settings;
    private volatile Map<String, String> activated = Collections.emptyMap();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Settings are only stored and fetch() never reads them, so there is no fetch timeout and
        // no minimum fetch interval here, unlike the remote config SDK, which applies both.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Fetches on a background thread and activates; the result is true if the values changed. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            Map<String, String> fetched = fetch();
            boolean changed = !fetched.equals(activated);
            activated = fetched;
            return changed;
        });
    }

    public String getString(String key) {
        String value = activated.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> fetch() throws IOException {
        String address = System.getProperty(URL_PROPERTY);
        if (address == null || address.isEmpty()) {
            throw new IOException("Remote config fetch failed: offline (" + URL_PROPERTY + " not set)");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote config fetch failed: HTTP " + code);
            }
            JsonObject body;
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                body = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new IOException("Remote config fetch failed: not a JSON object", e);
            }
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                JsonElement v = e.getValue();
                values.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}
