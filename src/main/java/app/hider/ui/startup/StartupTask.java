/*
 * Fetches the app's configuration from a web endpoint on a background thread and writes each field
 * into SharedPreferences under AppPreferences' key names. The constructor builds the preferences
 * helper and immediately calls execute, so doInBackground runs as soon as the task is created.
 * fetchSettings is static and can also be called directly with any poster and base URL.
 */
package app.hider.ui.startup;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import app.hider.prefs.AppPreferences;
import app.hider.prefs.HttpPoster;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Refreshes the stored settings in the background from app_detail.php under the base URL that
 * SplashActivity stored. It starts itself when created.
 */
public class StartupTask extends AsyncTask<Void, Void, Void>
{
	public final Context context;
	public final AppPreferences prefHelper;

	public StartupTask(Activity activity, Context context)
	{
		this.context = context;
		prefHelper = new AppPreferences(context);
		// AsyncTask requires execute on the main thread and allows it only once per instance, so
		// construct this on the main thread and create a new task for each refresh.
		execute();
	}

	@Override
	public Void doInBackground(Void... params)
	{
		// The base URL is read from the preference named by decryptedKey.
		fetchSettings(new HttpPoster(context), prefHelper,
				prefHelper.prefs.getString(prefHelper.decryptedKey, ""), context.getPackageName());
		return null;
	}

	/**
	 * Posts pname to baseUrl's app_detail.php and, when the answer's Success is True, stores its
	 * settings. Returns the answer, or null when the post failed. Call it off the main thread.
	 */
	public static String fetchSettings(HttpPoster httpClient, AppPreferences prefHelper, String baseUrl, String packageName)
	{
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		// keys and values are parallel lists, and the post carries one pair: pname set to the
		// package name.
		keys.add("pname");
		values.add(packageName);

		String json = httpClient.post(baseUrl + "app_detail.php", keys, values);
		try{
			// A null or empty answer skips parsing and is returned unchanged.
			if (json!=null && !json.equalsIgnoreCase("")) {
				JSONObject jsonObjRecv = new JSONObject(json);
				String Success = jsonObjRecv.getString("Success");
				// The comparison ignores case, so "True" and "true" both count.
				if (Success.equalsIgnoreCase("True")) {

					// Each value is committed separately. If a later key is missing, getString
					// throws into the catch below after the earlier values are saved, and the
					// later ones keep their previous contents.
					prefHelper.prefs.edit().putString(prefHelper.resultKey, jsonObjRecv.getJSONArray("data").toString()).commit();
					prefHelper.prefs.edit().putString(prefHelper.interstitialAdsKey, jsonObjRecv.getString("interstitial_ad")).commit();
					prefHelper.prefs.edit().putString(prefHelper.bannerAdsKey, jsonObjRecv.getString("banner_ad")).commit();
					prefHelper.prefs.edit().putString(prefHelper.videoCodeKey, jsonObjRecv.getString("video_ad")).commit();
					prefHelper.prefs.edit().putString(prefHelper.isVisibleKey, jsonObjRecv.getString("is_visible")).commit();
					prefHelper.prefs.edit().putString(prefHelper.adsIdKey, jsonObjRecv.getString("app_id")).commit();
					prefHelper.prefs.edit().putString(prefHelper.nativeAdKey, jsonObjRecv.getString("native_id")).commit();
					prefHelper.prefs.edit().putString(prefHelper.displayAdTypeKey, jsonObjRecv.getString("display_ad_type")).commit();
					prefHelper.prefs.edit().putString(prefHelper.privacyPolicyLinkKey, jsonObjRecv.getString("privacy_link")).commit();
					prefHelper.prefs.edit().putString(prefHelper.fbInterstitialKey, jsonObjRecv.getString("fb_inr")).commit();
					prefHelper.prefs.edit().putString(prefHelper.fbBannerKey, jsonObjRecv.getString("fb_bnr")).commit();
					prefHelper.prefs.edit().putString(prefHelper.fbNativeKey, jsonObjRecv.getString("fb_ntv")).commit();
					prefHelper.prefs.edit().putString(prefHelper.fbVideoKey, jsonObjRecv.getString("fb_vdo")).commit();
					prefHelper.prefs.edit().putString(prefHelper.fbNativeBannerKey, jsonObjRecv.getString("native_banner_ad")).commit();
					prefHelper.prefs.edit().putString(prefHelper.isFullKey, jsonObjRecv.getString("is_full")).commit();

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
