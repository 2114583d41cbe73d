// Stand-in for Google's ad SDK, which is not served here: the one banner size the app asks for.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the SDK's sizes.
     */
    public static final AdSize BANNER = new AdSize();
}
