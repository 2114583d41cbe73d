/*
 * Start screen that loads a banner, prepares one interstitial ad chosen by the stored display ad
 * type ("0" Facebook, "1" AdMob), and fills a grid of other apps from JSON cached in
 * AppPreferences. Tapping start sets adPending and either shows a loaded interstitial or goes
 * straight to openLens. The ad's dismiss or load-failure callback then leads to openLens, which
 * clears the flag, preloads the next ad and opens LensActivity. Share and rate buttons build store
 * links from the package name, and Back goes to More_Activity.
 */
package com.app.apphider.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.hider.ui.adapter.MoreAppsAdapter;
import app.hider.prefs.AdManager;
import app.hider.prefs.AppPreferences;
import app.hider.prefs.LoadingDialog;
import app.hider.prefs.NetworkChecker;
import app.hider.prefs.TapListener;

import com.app.apphider.R;
import com.app.apphider.models.RadioModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Filled only by LoadRadiosTask and read by the adapter and by the item tap handler, where tap
     * positions index into it.
     */
    public ArrayList<RadioModel> radios = new ArrayList<>();
    public ImageView startButton, rateButton, shareButton;
    public LoadingDialog loadingDialog;
    public Context context;
    public NetworkChecker networkChecker;
    public AppPreferences adConfig;
    public AdManager bannerHelper;
    public LinearLayout topLayout;

    public InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd fbInterstitial;


    public AdRequest adRequest;
    /**
     * True from a start tap until openLens runs; it lets a load failure continue to LensActivity
     * only while the user is waiting, and clearing it stops a later failure from opening
     * LensActivity again.
     */
    public boolean adPending = false;

    @Override
    public void onBackPressed() {
        // Finishing here means Back from More_Activity does not return to this screen.
        startActivity(new Intent(context, More_Activity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        startButton = findViewById(R.id.start_btn);
        recyclerView = findViewById(R.id.moreapprec);
        rateButton = findViewById(R.id.imgrate);
        shareButton = findViewById(R.id.imgshare);

        loadingDialog = new LoadingDialog(context);
        networkChecker = new NetworkChecker(context);
        adConfig = new AppPreferences(context);
        bannerHelper = new AdManager(context);
        topLayout = findViewById(R.id.maintop);
        if (networkChecker.isOnline()) {
            bannerHelper.loadBanner(topLayout);
        }
        // At most one interstitial is created: the Facebook one for type "0" with a non-empty
        // placement id, or the AdMob one for type "1" with a non-empty unit id; any other type
        // leaves both null.
        if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            if (!adConfig.getFbInterstitial().equalsIgnoreCase("")) {
                fbInterstitial = new com.facebook.ads.InterstitialAd(this, adConfig.getFbInterstitial());
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Closing the ad continues the flow the user started.
                        proceed(MainActivity.this);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A failure with no pending tap is ignored; the next openLens retries the
                        // load.
                        if (adPending) {
                            openLens();
                        }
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
                });
                loadFacebookAd();
            }
        }
        if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
            if (!adConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
                adMobInterstitial = new InterstitialAd(this);
                adMobInterstitial.setAdUnitId(adConfig.getInterstitialAdsId());
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        proceed(MainActivity.this);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        if (adPending) {
                            openLens();
                        }
                    }
                });
                loadAdMobAd();
            }
        }

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks a waiting tap; openLens resets it whichever branch below is taken.
                adPending = true;
                if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
                    if (!adConfig.getFbInterstitial().equalsIgnoreCase("")) {
                        // An ad not yet loaded is skipped rather than waited for, so the tap never
                        // blocks; the null check covers a config that did not create this ad in
                        // onCreate.
                        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                        } else {
                            if (adPending) {
                                openLens();
                            }
                        }

                    } else {
                        if (adPending) {
                            openLens();
                        }
                    }
                } else if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
                    if (!adConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
                        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                        } else {
                            if (adPending) {
                                openLens();
                            }
                        }

                    } else {
                        if (adPending) {
                            openLens();
                        }
                    }

                } else {
                    // Any other display type skips interstitials and opens LensActivity directly.
                    openLens();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text embeds this app's own package name in a Play Store web link.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "App Hider\nThis app will help you hide any application icon on your device.  Check below link\n http://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "share"));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market: scheme opens the store app; when no activity handles it, the
                    // catch falls back to the same page over http.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        recyclerView.addOnItemTouchListener(new TapListener(getApplicationContext(), new TapListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // The entry's app_link is opened first; if nothing can handle it, the store
                    // page is built from its package_name instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(radios.get(position).getAppLink())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + radios.get(position).packageName)));
                }

            }
        }));
        // Offline, no list is loaded and the grid stays empty; the loading dialog is shown only
        // while the task runs.
        if (networkChecker.isOnline()) {
            if (radios.size() == 0) {
                loadingDialog.show();
                new LoadRadiosTask().execute();
            } else {
                setupRecycler();
            }
        }

    }

    /**
     * Requests an AdMob interstitial only when a unit id is set and no ad is loading or already
     * loaded, so repeated calls from openLens do not stack requests; assumes adMobInterstitial was
     * created in onCreate.
     */
    public void loadAdMobAd() {
        if (!adConfig.getInterstitialAdsId().equalsIgnoreCase("")) {
            if (!adMobInterstitial.isLoading()) {
                if (!adMobInterstitial.isLoaded()) {
                    adRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                }
            }
        }
    }

    /**
     * Loads a Facebook interstitial unless one is already loaded; like loadAdMobAd, it relies on
     * the ad object created in onCreate.
     */
    public void loadFacebookAd() {
        if (!adConfig.getFbInterstitial().equalsIgnoreCase("")) {
            if (!fbInterstitial.isAdLoaded()) {
                fbInterstitial.loadAd();
            }
        }
    }

    /**
     * Single exit to LensActivity for every start path: clears adPending, preloads the next
     * interstitial of the configured type so a later tap can show it, then starts LensActivity
     * without finishing this screen.
     */
    public final void openLens() {
        adPending = false;
        if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
            loadFacebookAd();
        } else if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
            loadAdMobAd();
        }
        startActivity(new Intent(context, LensActivity.class));

    }

    /**
     * Static bridge the ad listeners use to reach openLens on the given activity.
     */
    public static void proceed(MainActivity mainActivity) {
        mainActivity.openLens();
    }

    public final void setupRecycler() {
        // Three vertical columns; the staggered layout packs items of different heights without
        // aligned rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        MoreAppsAdapter adapter = new MoreAppsAdapter(context, radios);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills radios from cached JSON off the main thread, then hides the loading dialog and binds
     * the grid on the main thread.
     */
    public class LoadRadiosTask extends AsyncTask<Void, Void, Void> {

        public String json = "";


        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(Void... params) {


            // Empty string when nothing is cached, which leaves radios empty and the grid with no
            // items.
            json = adConfig.prefs.getString(adConfig.resultKey, "");
            try {
                if (json != null) {
                    if (!json.equalsIgnoreCase("")) {
                        // Expects an array of objects, each with app_name, app_link, package_name
                        // and app_logo strings; a missing key throws and ends the loop, and
                        // entries parsed before it stay in radios because each is added only after
                        // all four reads succeed.
                        JSONArray entries = new JSONArray(json);
                        for (int i = 0; i < entries.length(); i++) {
                            JSONObject entry = entries.getJSONObject(i);
                            RadioModel radioModel = new RadioModel();
                            radioModel.setAppName(entry.getString("app_name"));
                            radioModel.setAppLink(entry.getString("app_link"));
                            radioModel.setPackageName(entry.getString("package_name"));
                            radioModel.setAppLogo(entry.getString("app_logo"));
                            radios.add(radioModel);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after parsing, so the adapter is created with the finished
            // list.
            loadingDialog.hide();
            setupRecycler();
        }

    }
}
