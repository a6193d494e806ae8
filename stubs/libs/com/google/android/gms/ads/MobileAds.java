// Stand-in for the mobile ads SDK entry point, not the real library: keeps the settings it is given;
// no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;
    private static boolean appMuted;
    private static float appVolume = 1f;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
