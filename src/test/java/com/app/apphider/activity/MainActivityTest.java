/*
 * Tests the main activity and the more-apps screen. Before each test a two-entry list of other
 * apps is stored under resultKey, and both screens show it in a RecyclerView grid. storeAds
 * chooses which banner class main puts in its top layout. next reports a started activity either
 * as its class or as its action plus data. onlyABrowserOpens turns on activity checking, so a
 * start that no activity resolves throws, leaving only the registered web link openable.
 */
package com.app.apphider.activity;

import static com.app.apphider.TestSupport.context;
import static com.app.apphider.TestSupport.tap;
import static com.app.apphider.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.hider.prefs.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppPreferences prefs;

    @Before
    public void storeTheMoreAppsList() throws Exception {
        prefs = new AppPreferences(context());
        JSONArray apps = new JSONArray();
        for (String name : new String[]{"Photo Vault", "Quick Notes"}) {
            // Ids come from the names. "Photo Vault" becomes com.example.photovault, the first
            // entry, which the tap tests expect.
            String id = "com.example." + name.replace(" ", "").toLowerCase();
            apps.put(new JSONObject().put("app_name", name).put("app_link", "market://details?id=" + id)
                    .put("package_name", id).put("app_logo", "http://backend.example/" + id + ".png"));
        }
        // The list is stored as one JSON array string under resultKey.
        prefs.prefs.edit().putString(prefs.resultKey, apps.toString()).commit();
    }

    private void storeAds(String displayAdType) {
        // Only the display ad type changes between cases. The unit ids stay the same.
        prefs.prefs.edit().putString(prefs.displayAdTypeKey, displayAdType)
                .putString(prefs.interstitialAdsKey, "admob-unit").putString(prefs.bannerAdsKey, "admob-banner")
                .putString(prefs.fbInterstitialKey, "fb-unit").putString(prefs.fbBannerKey, "fb-banner").commit();
    }

    private static String next(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    /** From here on only a browser opens links, and it opens this app's web store page. */
    private static String onlyABrowserOpens(String packageName) {
        Application app = (Application) context();
        // From here a start that resolves nowhere throws ActivityNotFoundException, so the market
        // link fails and only the web link, registered below, can open. Callers turn checking off
        // again afterwards.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=" + packageName;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        return web;
    }

    /** Waits for the grid of the stored list, then taps its first item. */
    private static void tapFirstApp(RecyclerView grid) {
        // Two children means the stored list has been bound.
        waitFor(() -> grid.getChildCount() == 2);
        View first = grid.getChildAt(0);
        // Taps the centre of the item, in the grid's own coordinates, through the grid's touch
        // dispatch.
        tap(grid, first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f);
    }

    @Test
    public void bannerAndStartFollowTheDisplayAdType() {
        // Each case pairs an ad type with the class expected as the first child of topLayout. The
        // empty type expects no child at all.
        String[][] cases = {
                {"1", "com.google.android.gms.ads.AdView"},
                {"0", "com.facebook.ads.AdView"},
                {"", "no banner"},
        };
        for (String[] c : cases) {
            storeAds(c[0]);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(c[1], main.topLayout.getChildCount() == 0 ? "no banner"
                    : main.topLayout.getChildAt(0).getClass().getName());
            main.startButton.performClick();
            assertEquals(LensActivity.class.getName(), next(main));
            // Whatever the ad type, starting must leave no ad pending and must open the lens
            // screen.
            assertFalse(main.adPending);
        }
    }

    @Test
    public void shareRateAndTheMoreAppsGridOpenTheirLinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.shareButton.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with this app's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.app.apphider"));

        main.rateButton.performClick();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.app.apphider", next(main));
        // Without a market app the web store opens.
        String web = onlyABrowserOpens("com.app.apphider");
        main.rateButton.performClick();
        assertEquals(Intent.ACTION_VIEW + " " + web, next(main));
        // Checking is turned off again, so the later starts in this test go through without a
        // resolver.
        shadowOf((Application) context()).checkActivities(false);

        tapFirstApp(main.recyclerView);
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.photovault", next(main));
    }

    @Test
    public void backGoesToTheMoreAppsScreenWhoseBackAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back from main opens the more-apps screen and finishes main.
        main.onBackPressed();
        assertEquals(More_Activity.class.getName(), next(main));
        assertTrue(main.isFinishing());

        More_Activity more = Robolectric.buildActivity(More_Activity.class).setup().get();
        tapFirstApp(more.recyclerView);
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.photovault", next(more));
        // Without a market app the entry's web store page opens.
        String web = onlyABrowserOpens("com.example.photovault");
        tapFirstApp(more.recyclerView);
        assertEquals(Intent.ACTION_VIEW + " " + web, next(more));
        shadowOf((Application) context()).checkActivities(false);

        // On this screen back opens a dialog. Its no button returns to main and finishes this
        // screen.
        more.onBackPressed();
        ((Button) ShadowDialog.getLatestDialog().findViewById(com.app.apphider.R.id.btn_no)).performClick();
        assertEquals(MainActivity.class.getName(), next(more));
        assertTrue(more.isFinishing());

        More_Activity leaving = Robolectric.buildActivity(More_Activity.class).setup().get();
        // The yes button leaves: the screen finishes and starts nothing.
        leaving.onBackPressed();
        ((Button) ShadowDialog.getLatestDialog().findViewById(com.app.apphider.R.id.btn_yes)).performClick();
        assertTrue(leaving.isFinishing());
        assertTrue(shadowOf(leaving).getNextStartedActivity() == null);
    }
}
