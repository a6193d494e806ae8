// Stand-in for the outside sign-in service: asks the replacement server for a token.
package signin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class SignInService {

    public static final class Session {
        public String token;
        public String profile_id;
        public String avatar;
    }

    private SignInService() {
    }

    /** POSTs to the address in the system property signin.url and returns the session it answers. */
    public static Session signIn() throws IOException {
        String url = System.getProperty("signin.url");
        if (url == null) throw new IOException("signin.url is not set");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Sign-in failed: HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                Session session = new Gson().fromJson(reader, Session.class);
                if (session == null || session.token == null || session.profile_id == null) {
                    throw new IOException("Sign-in answer has no token or profile_id");
                }
                return session;
            }
        } finally {
            connection.disconnect();
        }
    }
}
