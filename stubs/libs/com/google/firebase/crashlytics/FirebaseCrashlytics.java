// Stand-in for the crash reporting SDK, not the real library: records the log lines, custom keys
// and exceptions it is given to the device log; nothing is sent anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new TreeMap<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    /** Records the exception together with the custom keys set so far. */
    public synchronized void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal, keys " + customKeys, throwable);
    }
}
