/*
 * Wraps the app's private SharedPreferences file, named after the package, and holds the key
 * strings used to store ad unit ids, display flags and a link. Callers such as AdManager read
 * through the public prefs field with these keys, and the getters cover four keys directly.
 */
package app.hider.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    public String privacyPolicyLinkKey = "privacy_policy_link";
    public String interstitialAdsKey = "Interstialads_id";
    public String bannerAdsKey = "Bannerads_code";
    public String decryptedKey = "decrypted";
    public String nativeAdKey = "nativead";
    public String videoCodeKey = "video_code";
    public String isVisibleKey = "is_visible";
    public String adsIdKey = "ads_id";
    public String displayAdTypeKey = "display_ad_type";
    public String fbInterstitialKey = "fb_inr";
    public String fbBannerKey = "fb_bnr";
    public String fbNativeKey = "fb_ntv";
    public String fbVideoKey = "fb_vdo";
    public String fbNativeBannerKey = "fb_ntvbnr";
    public String resultKey = "myresult";
    public String isFullKey = "is_full";
    public SharedPreferences prefs;

    public AppPreferences(Context context) {
        // Every instance opens the same file because the name comes from the package, so a value
        // written through one instance is seen by the others.
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns an empty string when its key was never stored, so callers test for ""
     * rather than null.
     */
    public String getDisplayAdType() {
        return prefs.getString(displayAdTypeKey, "");
    }

    public String getFbInterstitial() {
        return prefs.getString(fbInterstitialKey, "");
    }

    public String getInterstitialAdsId() {
        return prefs.getString(interstitialAdsKey, "");
    }

    public String getFullFlag() {
        return prefs.getString(isFullKey, "");
    }
}
