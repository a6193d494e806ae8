package bg.synebex.android;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.nio.file.Paths;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import stubserver.StubServer;

/**
 * Starts the replacement server once for the test JVM, before any test (and any Robolectric sandbox), and points
 * the app, the SDK, the Remote Config stand-in and the sign-in stand-in at it. The JVM (app and server alike) takes
 * the whole-hour zone where it is now about noon: today's matches, from 100 minutes before now to 4 hours after it,
 * then stay on today's pages at any hour of the UTC day.
 */
public class StubServerListener extends RunListener {
    private static StubServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
            server = StubServer.start(0, Paths.get("stubs/server/data"));
            String url = server.url();
            System.setProperty("synebex.api.url", url + "/synebex/");
            System.setProperty("football.api.url", url + "/football/");
            System.setProperty("fansunited.api.url", url + "/fu/{subdomain}/v1/");
            System.setProperty("remoteconfig.url", url + "/remote-config");
            System.setProperty("signin.url", url + "/fu/auth/token");
        }
        return server;
    }
}
