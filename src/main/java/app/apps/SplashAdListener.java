/*
 * Moves the splash flow on after an interstitial: closing the ad hands control to
 * SplashActivity.onAdsReady, while a failed load proceeds only if dataLoaded is already set.
 */
package app.apps;

import com.app.apphider.activity.SplashActivity;
import com.google.android.gms.ads.AdListener;

public class SplashAdListener extends AdListener {
	public final SplashActivity activity;

	public SplashAdListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		SplashActivity.onAdsReady(activity);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);

		if (activity.dataLoaded)
			activity.proceed();
	}
}
