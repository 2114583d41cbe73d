/*
 * Handles the splash screen's server reply once the fetch finishes. It closes the loading dialog,
 * parses the JSON string held by the task and, on success, decides whether to show an interstitial
 * or move straight on. The decision uses preferences read through the splash's prefHelper: a full
 * flag of "0" allows ads, and the display ad type picks which interstitial to try. Each path that
 * cannot show a loaded ad calls proceed. After an ad is shown, advancing is left to that ad's own
 * listeners.
 */
package app.apps;

import android.widget.Toast;

import com.app.apphider.activity.SplashActivity;

import org.json.JSONObject;

public class SplashFetchTask implements Runnable {
    public final SplashActivity.ServerTask fetchTask;

    public SplashFetchTask(SplashActivity.ServerTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    public void run()
    {
        // The dialog is dismissed first so it closes whatever the reply holds, errors included.
        fetchTask.splash.loadingDialog.dialog.dismiss();
        // A null or empty reply shows the error toast and leaves the splash in place.
        if(fetchTask.json!=null){
            if(!fetchTask.json.equalsIgnoreCase("")){
                try
                {
                    JSONObject o = new JSONObject(fetchTask.json);
                    // Only a Success value of True moves on. Any other value leaves the splash
                    // showing with no message; an answer that is not JSON, or lacks the key, says
                    // something is wrong.
                    if(o.getString("Success").equalsIgnoreCase("True"))
                    {
                        // Set before the ad checks, so each dataLoaded test below passes and every
                        // else branch proceeds.
                        fetchTask.splash.dataLoaded = true;

                        // Any full-flag value other than "0", including the empty default when the
                        // key is missing, skips ads and proceeds at once.
                        if(fetchTask.splash.prefHelper.prefs.getString(fetchTask.splash.prefHelper.isFullKey, "").equalsIgnoreCase("0"))
                        {
                            // Ad type "0" uses the Facebook interstitial, "1" the AdMob one
                            if(fetchTask.splash.prefHelper.getDisplayAdType().equalsIgnoreCase("0"))
                            {
                                // An empty stored ID means no interstitial is configured, so the
                                // splash proceeds directly.
                                if(!fetchTask.splash.prefHelper.getFbInterstitial().equalsIgnoreCase(""))
                                {
                                    // An ad that is null or not yet loaded is not waited for; the
                                    // splash proceeds instead.
                                    if (fetchTask.splash.fbInterstitial != null && fetchTask.splash.fbInterstitial.isAdLoaded()) {
                                        fetchTask.splash.fbInterstitial.show();
                                    } else if (fetchTask.splash.dataLoaded)
                                        fetchTask.splash.proceed();
                                }
                                else
                                {
                                    if(fetchTask.splash.dataLoaded)
                                        fetchTask.splash.proceed();
                                }
                            }
                            else if(fetchTask.splash.prefHelper.getDisplayAdType().equalsIgnoreCase("1"))
                            {
                                if(!fetchTask.splash.prefHelper.getInterstitialAdsId().equalsIgnoreCase(""))
                                {
                                    // Same rule as the other ad type: show only an interstitial
                                    // that has finished loading, otherwise proceed.
                                    if (fetchTask.splash.adMobInterstitial != null && fetchTask.splash.adMobInterstitial.isLoaded()) {
                                        fetchTask.splash.adMobInterstitial.show();
                                    } else if (fetchTask.splash.dataLoaded)
                                        fetchTask.splash.proceed();
                                }
                                else
                                {
                                    if(fetchTask.splash.dataLoaded)
                                        fetchTask.splash.proceed();
                                }
                            }
                            else
                                fetchTask.splash.proceed();
                        }
                        else
                        {
                            fetchTask.splash.proceed();
                        }
                    }
                }
                catch (Exception e) {
                    // Reached for malformed JSON or a missing Success key, both of which
                    // JSONObject reports by throwing.
                    Toast.makeText(fetchTask.splash, "Something wrong", Toast.LENGTH_LONG).show();
                }
            }
            else
                Toast.makeText(fetchTask.splash, "Something wrong", Toast.LENGTH_LONG).show();
        }
        else
        {
            Toast.makeText(fetchTask.splash, "Something wrong", Toast.LENGTH_LONG).show();
        }
    }
}
