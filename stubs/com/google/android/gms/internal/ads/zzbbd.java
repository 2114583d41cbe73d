// Stand-in for Google's ad SDK, which is not served here: its error logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzbbd {
    public static void zzc(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
