// Stand-in for the audience measurement SDK's global config, not the real library: holds the app
// info and the logging switch.
package com.gemius.sdk;

public class Config {
    private static volatile String appName;
    private static volatile String appVersion;
    private static volatile boolean loggingEnabled;

    public static void setAppInfo(String name, String version) {
        appName = name;
        appVersion = version;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }
}
