/*
 * Tests the lens activity and the application class. One test seeds a backend replacement with the
 * data file's record for this app, with display_ad_type set to "0". After the activity starts, the
 * fetched values must show up in AppPreferences. Another test checks the set-default button's home
 * intent and that FakerHomer ends up disabled.
 */
package com.app.apphider.activity;

import static com.app.apphider.TestSupport.backend;
import static com.app.apphider.TestSupport.context;
import static com.app.apphider.TestSupport.record;
import static com.app.apphider.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.hider.prefs.AppPreferences;

import backend.BackendServer;

import com.app.apphider.YourApplication;
import com.facebook.ads.AudienceNetworkAds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LensActivityTest {

    @Test
    public void theApplicationInitializesTheAudienceNetwork() {
        assertTrue(context() instanceof YourApplication);
        assertTrue(AudienceNetworkAds.isInitialized(context()));
    }

    @Test
    public void eachStartRefreshesTheSettingsFromTheStoredBaseUrl() throws Exception {
        AppPreferences prefs = new AppPreferences(context());
        // The preference named by decryptedKey holds the base URL the activity fetches settings
        // from.
        prefs.prefs.edit().putString(prefs.decryptedKey, "http://backend.example/projects/api/").commit();
        // Serves a copy of the data file's record for this app, with display_ad_type set to "0".
        BackendServer backend = backend(new JSONObject().put("com.app.apphider", record().put("display_ad_type", "0")));
        try {
            Robolectric.buildActivity(LensActivity.class).setup();
            // fb_inr is stored after display_ad_type, so once it is there both are.
            waitFor(() -> prefs.getFbInterstitial().equals("fb-interstitial-placement"));
            // Safe to read only after the wait, since it is stored first.
            assertEquals("0", prefs.getDisplayAdType());
        } finally {
            // Stopped even when the wait or the assertion fails.
            backend.stop();
        }
    }

    @Test
    public void setDefaultBringsUpTheChoiceOfHomeApp() {
        LensActivity lens = Robolectric.buildActivity(LensActivity.class).setup().get();
        lens.setDefaultButton.performClick();

        Intent home = shadowOf(lens).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The home-chooser intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // After the click the FakerHomer component must be disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, context().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(context(), FakerHomer.class)));
    }
}
