// Stand-in for Facebook's Audience Network SDK, which is not served here: the one banner size the
// app asks for.
package com.facebook.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the SDK's sizes.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
