/*
 * Runs SplashActivity against a local backend that TestSupport.backend builds from records keyed
 * by package name, and checks what the splash makes of each kind of answer. A good answer is
 * copied into AppPreferences, the chosen interstitial is loaded and shown, and MainActivity is
 * started. No network, an empty body or an up VPN each give a toast and keep the splash. An answer
 * with no record for the app keeps the splash silently. The backend field lets stopBackend shut
 * down whatever server a test left running, and BackendServer.stop also clears the proxy settings.
 */
package com.app.apphider.activity;

import static com.app.apphider.TestSupport.backend;
import static com.app.apphider.TestSupport.context;
import static com.app.apphider.TestSupport.record;
import static com.app.apphider.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import app.hider.prefs.AppPreferences;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private BackendServer backend;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** Starts the splash and runs it until its fetch task has closed the loading dialog. */
    private SplashActivity runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> !splash.loadingDialog.dialog.isShowing());
        return splash;
    }

    private static String nextActivity(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void onlineSplashStoresTheBackendSettingsAndGoesOnToTheStartScreen() throws Exception {
        backend = backend(new JSONObject().put("com.app.apphider", record()));
        SplashActivity splash = runSplash();

        AppPreferences prefs = new AppPreferences(context());
        assertEquals("admob-interstitial-unit", prefs.getInterstitialAdsId());
        assertEquals("admob-banner-unit", prefs.prefs.getString(prefs.bannerAdsKey, ""));
        assertEquals("1", prefs.getDisplayAdType());
        assertEquals("0", prefs.getFullFlag());
        assertEquals("http://backend.example/projects/api/", prefs.prefs.getString(prefs.decryptedKey, ""));
        assertTrue(prefs.prefs.getString(prefs.resultKey, "").contains("Photo Vault"));
        // The stub interstitial clears its loaded flag when shown, so false here means it was
        // loaded and then shown.
        assertFalse("the loaded interstitial was shown", splash.adMobInterstitial.isLoaded());
        assertEquals(MainActivity.class.getName(), nextActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachAdSettingShowsItsInterstitialOrGoesOnAtOnce() throws Exception {
        // display_ad_type, is_full, fb_inr, interstitial_ad, then which interstitial is shown
        String[][] cases = {
                {"0", "0", "fb-unit", "admob-unit", "facebook"},
                {"0", "0", "", "admob-unit", "none"},
                {"1", "0", "fb-unit", "", "none"},
                {"2", "0", "fb-unit", "admob-unit", "none"},
                {"1", "1", "fb-unit", "admob-unit", "none"},
        };
        for (String[] c : cases) {
            backend = backend(new JSONObject().put("com.app.apphider", record().put("display_ad_type", c[0])
                    .put("is_full", c[1]).put("fb_inr", c[2]).put("interstitial_ad", c[3])));
            SplashActivity splash = runSplash();
            // The server is stopped inside the loop so each row gets its own. It is then nulled so
            // stopBackend does not stop it a second time.
            backend.stop();
            backend = null;

            // A stub interstitial is unloaded again once shown, so an ad that exists but is no
            // longer loaded counts as shown. For example, the first row leaves a non-null,
            // unloaded fbInterstitial, which gives facebook.
            String shown = splash.fbInterstitial != null && !splash.fbInterstitial.isAdLoaded() ? "facebook"
                    : splash.adMobInterstitial != null && !splash.adMobInterstitial.isLoaded() ? "admob" : "none";
            // The row, joined by commas, names the failing case in the assertion message.
            assertEquals(String.join(",", c), c[4], shown);
            assertEquals(MainActivity.class.getName(), nextActivity(splash));
        }
    }

    @Test
    public void offlineTheSplashSaysSoAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash toasts, never creates its loading dialog and starts
        // nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("network is not available", ShadowToast.getTextOfLatestToast());
        assertNull(splash.loadingDialog.dialog);
        assertNull(nextActivity(splash));
    }

    @Test
    public void anEmptyOrMissingAnswerSaysSomethingWrongAndAFalseOneKeepsTheSplash() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends the headers with no body, so the app gets a 200 answer that is
            // empty.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        SplashActivity emptyAnswer = runSplash();
        empty.stop(0);
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(emptyAnswer));

        // With a VPN up the post is not made, so there is no answer.
        backend = backend(new JSONObject().put("com.app.apphider", record()));
        ShadowToast.reset();
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network vpnNetwork = ShadowNetwork.newInstance(99);
        // Adds a connected VPN network beside the default one. It is removed below so that the
        // last case runs without it.
        shadowOf(connectivity).addNetwork(vpnNetwork, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        SplashActivity vpn = runSplash();
        assertEquals("Something wrong", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(vpn));
        // An empty display ad type shows that nothing from the backend's record was stored.
        assertEquals("", new AppPreferences(context()).getDisplayAdType());
        shadowOf(connectivity).removeNetwork(vpnNetwork);
        backend.stop();

        // With no records, the server answers Success False for com.app.apphider. The splash then
        // shows no toast, starts nothing and does not finish.
        backend = backend(new JSONObject());
        ShadowToast.reset();
        SplashActivity unknown = runSplash();
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(nextActivity(unknown));
        assertFalse(unknown.isFinishing());
    }
}
