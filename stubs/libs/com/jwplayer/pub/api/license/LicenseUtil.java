// Stand-in for the video player's licence helper, not the real library: it keeps the key it is
// given and checks it; no key passes, as this stand-in has no way to verify one.
package com.jwplayer.pub.api.license;

import android.content.Context;

public class LicenseUtil {
    private static volatile String licenseKey;

    public void setLicenseKey(Context context, String key) {
        licenseKey = key;
    }

    /** The reason the stored key is refused; never null, as no key is accepted. */
    public static String checkLicense() {
        if (licenseKey == null || licenseKey.isEmpty()) {
            return "Missing license key";
        }
        return "Invalid license key";
    }
}
