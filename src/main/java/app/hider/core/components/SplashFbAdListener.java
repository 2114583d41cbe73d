/*
 * Drives the splash screen from the Facebook interstitial's callbacks: closing the ad hands
 * control to SplashActivity.onAdsReady, a load error may let the splash proceed, and the other
 * callbacks do nothing.
 */
package app.hider.core.components;

import com.app.apphider.activity.SplashActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * The splash's Facebook interstitial listener: SplashAdListener's counterpart for that network.
 */
public class SplashFbAdListener implements InterstitialAdListener {
	public final SplashActivity activity;

	public SplashFbAdListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// Dismissal is where the splash continues after a shown ad, and onAdsReady receives the
		// activity as its argument.
		SplashActivity.onAdsReady(activity);
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		// Without an ad, the splash moves on only if server data has already arrived.
		if (activity.dataLoaded)
			activity.proceed();
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

	@Override
	public void onAdLoaded(Ad ad) {
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}
}
