/*
 * Startup screen that stores the API base address in preferences and fetches remote settings in a
 * background task. Depending on those settings, it then loads one full-screen ad before handing
 * off to MainActivity. onCreate starts ServerTask only when the device is online; otherwise it
 * shows a toast and stays on this screen. ServerTask's onPostExecute picks either the Facebook or
 * the AdMob interstitial and then schedules SplashFetchTask after two seconds. onAdsReady and
 * proceed open MainActivity and finish this activity.
 */
package com.app.apphider.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import app.apps.SplashAdListener;
import app.hider.core.components.SplashFbAdListener;
import app.apps.SplashFetchTask;
import app.hider.prefs.LoadingDialog;
import app.hider.prefs.AppPreferences;
import app.hider.prefs.HttpPoster;
import app.hider.prefs.NetworkChecker;
import app.hider.ui.startup.StartupTask;

import com.app.apphider.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity
{
	// web API related
	public HttpPoster httpClient;

	// controlling variables
	public boolean dataLoaded= false;

	// utility helpers
	public AppPreferences prefHelper;
	public NetworkChecker networkHelper;
	public LoadingDialog loadingDialog;

	// other variables
	public String baseUrl, packageName;
	public Context context;
	//ADs
	public InterstitialAd adMobInterstitial;
	public com.facebook.ads.InterstitialAd fbInterstitial;
	public AdRequest adRequest;

	/**
	 * Skips loading when no AdMob unit id is configured or when an ad is already loading or
	 * loaded, so repeated calls never start a second request.
	 */
	public void loadAdMobAd()
	{
		// check ad id && loading status
		if (prefHelper.getInterstitialAdsId().equalsIgnoreCase(""))
		{
			return;
		}
		if (adMobInterstitial.isLoading() || adMobInterstitial.isLoaded())
		{
			return;
		}

		// load full-screen AdMob Ad
		adRequest = new AdRequest.Builder().build();
		adMobInterstitial.loadAd(adRequest);
	}

	/**
	 * Same guard for the Facebook ad: if no id is configured or an ad is already loaded, loadAd is
	 * not called.
	 */
	public void loadFacebookAd()
	{
		// check ad id && loading status
		if (prefHelper.getFbInterstitial().equalsIgnoreCase(""))
		{
			return;
		}
		if (fbInterstitial.isAdLoaded())
		{
			return;
		}

		// load full-screen Facebook Ad
		fbInterstitial.loadAd();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		context = SplashActivity.this;
		
		// config utility objects
		prefHelper = new AppPreferences(context);
		networkHelper = new NetworkChecker(context);
		loadingDialog = new LoadingDialog(context);
		
		// config web client
		httpClient = new HttpPoster(context);

		// get app's package name
		packageName = getPackageName();

		// set base url
		baseUrl = "http://backend.example/projects/api/";
		// commit writes synchronously, so the value is stored before ServerTask is started a few
		// lines below.
		prefHelper.prefs.edit().putString(prefHelper.decryptedKey, baseUrl).commit();
		if(networkHelper.isOnline())
		{
			//start progress
			loadingDialog.show();
			
			//execute background task
			new ServerTask().execute();		
		
		}
		else
		{
			Toast.makeText(SplashActivity.this, "network is not available", Toast.LENGTH_LONG).show();
		}
	}

	public class ServerTask extends AsyncTask< Void , Void, Void>
	{
		public final SplashActivity splash = SplashActivity.this;
		public String json= "";
		@Override
		public void  onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		public Void doInBackground(Void... arg0) 
		{
			// execute server communication
			json = StartupTask.fetchSettings(httpClient, prefHelper, baseUrl, packageName);
			return null;
		}
		
		@Override
		public void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// Ads are set up only when getFullFlag returns "0". getDisplayAdType then selects
			// Facebook for "0" and AdMob for "1", and any other value loads neither ad, though
			// SplashFetchTask is still scheduled.
			if (prefHelper.getFullFlag().equalsIgnoreCase("0")) {
				if (prefHelper.getDisplayAdType().equalsIgnoreCase("0") && !prefHelper.getFbInterstitial().equalsIgnoreCase("")) {
					fbInterstitial = new com.facebook.ads.InterstitialAd(SplashActivity.this, prefHelper.getFbInterstitial());
					fbInterstitial.setAdListener(new SplashFbAdListener(SplashActivity.this));
					loadFacebookAd();
				}
				if (prefHelper.getDisplayAdType().equalsIgnoreCase("1") && !prefHelper.getInterstitialAdsId().equalsIgnoreCase("")) {
					adMobInterstitial = new InterstitialAd(SplashActivity.this);
					adMobInterstitial.setAdUnitId(prefHelper.getInterstitialAdsId());
					adMobInterstitial.setAdListener(new SplashAdListener(SplashActivity.this));
					loadAdMobAd();
				}
			}
			// Posted to the main thread 2000 ms after the settings arrive, whether or not an ad
			// was requested.
			new Handler().postDelayed(new SplashFetchTask(this), 2000);

		}
	}

	public static void onAdsReady(SplashActivity activity) {
		activity.proceed();
	}
	/**
	 * Resets dataLoaded, opens MainActivity and finishes, so pressing back from MainActivity does
	 * not return to the splash screen.
	 */
	public final void proceed() {
		dataLoaded = false;

		// startactivity to mainactivity
		Intent mainIntent = new Intent(context, MainActivity.class);
		startActivity(mainIntent);
		finish();
	}
}
