// Stand-in for Facebook's Audience Network SDK, which is not served here.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad.
 */
public interface Ad {
}
