/*
 * Shows one banner ad inside a caller-supplied LinearLayout, using settings read through
 * AppPreferences from the package's shared preferences. The stored display ad type picks the ad
 * network, and the stored unit id for that network must be non-empty or nothing is added.
 */
package app.hider.prefs;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;

public class AdManager {
    public Context context;
    public AppPreferences preferences;

    public AdManager(Context context) {
        this.context = context;
        preferences = new AppPreferences(context);
    }

    // "0" shows a Facebook banner, "1" an AdMob banner
    public void loadBanner(LinearLayout linearLayout) {
        if (preferences.getDisplayAdType().equalsIgnoreCase("0")) {
            // An empty or missing Facebook banner id skips the Facebook path entirely, with no
            // fallback to AdMob.
            if (!preferences.prefs.getString(preferences.fbBannerKey, "").equalsIgnoreCase("")) {
                com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(context, preferences.prefs.getString(preferences.fbBannerKey, ""), AdSize.BANNER_HEIGHT_50);
                linearLayout.addView(fbAdView);
                fbAdView.loadAd();
            }
        } else if (preferences.getDisplayAdType().equalsIgnoreCase("1")) {
            if (!preferences.prefs.getString(preferences.bannerAdsKey, "").equalsIgnoreCase("")) {
                // AdMob needs its size and unit id set before loadAd; this view is added to the
                // layout after loading starts, while the Facebook view is added before its load.
                com.google.android.gms.ads.AdView adMobAdView = new com.google.android.gms.ads.AdView(context);
                adMobAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adMobAdView.setAdUnitId(preferences.prefs.getString(preferences.bannerAdsKey, ""));
                adMobAdView.loadAd(new AdRequest.Builder().build());
                linearLayout.addView(adMobAdView);
            }
        }
    }
}
