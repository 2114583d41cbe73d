// Stand-in for Facebook's Audience Network SDK, which is not served here: it records that the app
// initialized it.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        // Only sets a flag, unlike the SDK.
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
