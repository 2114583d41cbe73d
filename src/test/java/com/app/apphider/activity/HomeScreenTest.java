/*
 * Tests the home screen against apps installed through the shadow package manager. Before each
 * test alpha and beta are installed as launchable apps and beta is recorded as hidden, so the grid
 * should list alpha only. The grid's adapter fills after setup, so the tests poll it with waitFor
 * instead of asserting right away. Other tests cover an icon's click and its long-press uninstall
 * dialog, the search and settings views, and the offline toast when the locker service is already
 * running.
 */
package com.app.apphider.activity;

import static com.app.apphider.TestSupport.context;
import static com.app.apphider.TestSupport.installApp;
import static com.app.apphider.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.hider.db.HiddenAppsDb;
import app.hider.ui.adapter.AppAdapter;

import com.app.apphider.R;
import com.app.apphider.Services.AppLockerService;
import com.app.apphider.fragments.HomeAppsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void installApps() {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        new HiddenAppsDb(context()).addHiddenApp("0", "com.example.beta", "Beta");
    }

    private static HomeScreen startHome() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Runs whatever setup left posted on the main looper before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Labels are read in adapter order from each item's getLabel.
     */
    private static List<String> labels(AppAdapter adapter) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(adapter.getItem(i).getLabel());
        }
        return labels;
    }

    @Test
    public void gridShowsLaunchableAppsThatAreNotHiddenAndFollowsRemovals() {
        HomeScreen home = startHome();
        HomeAppsFragment grid = (HomeAppsFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_apps);
        waitFor(() -> labels(grid.adapter).contains("Alpha"));
        // Beta is installed and launchable but hidden, so it must stay off the grid.
        assertFalse(labels(grid.adapter).contains("Beta"));

        // The package is deleted from the shadow manager, and the removal broadcast is sent with
        // the package in its data URI. The grid is expected to drop the entry after this.
        shadowOf(context().getPackageManager()).deletePackage("com.example.alpha");
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")));
        waitFor(() -> !labels(grid.adapter).contains("Alpha"));
    }

    @Test
    public void anIconLaunchesItsAppAndALongPressAsksToUninstallIt() {
        HomeScreen home = startHome();
        HomeAppsFragment grid = (HomeAppsFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_apps);
        ViewGroup cells = (ViewGroup) grid.getView();
        // A one-element array lets the lambda hand back the view it finds.
        View[] icon = new View[1];
        // Cells only exist once the adapter has loaded. This picks the icon of the cell whose text
        // reads Alpha.
        waitFor(() -> {
            for (int i = 0; i < cells.getChildCount(); i++) {
                View cell = cells.getChildAt(i);
                if (((TextView) cell.findViewById(R.id.text)).getText().toString().equals("Alpha")) {
                    icon[0] = cell.findViewById(R.id.icon);
                }
            }
            return icon[0] != null;
        });

        icon[0].performClick();
        // The click must start exactly the launcher component that installApp registered.
        assertEquals(new ComponentName("com.example.alpha", "com.example.alpha.Main"),
                shadowOf(home).getNextStartedActivity().getComponent());

        icon[0].performLongClick();
        // The dialog and its title view, controller and buttons are read as fields visible to this
        // package.
        assertTrue(grid.adapter.confirmDialog.dialog.isShowing());
        assertEquals("Uninstall App", grid.adapter.confirmDialog.controller.titleView.getText().toString());
        // The first button confirms. It must start ACTION_DELETE for the package URI and close the
        // dialog.
        grid.adapter.confirmDialog.firstButton.performClick();
        Intent uninstall = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.alpha"), uninstall.getData());
        assertFalse(grid.adapter.confirmDialog.dialog.isShowing());

        icon[0].performLongClick();
        // The second button cancels. The dialog closes and nothing is started.
        grid.adapter.confirmDialog.secondButton.performClick();
        assertFalse(grid.adapter.confirmDialog.dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void settingOpensTheLockWithTheSavedKeyAndSearchStartsAWebSearch() {
        // Stored before startup, so the settings click has a key to pass on.
        context().getSharedPreferences("SAVED", Context.MODE_PRIVATE).edit().putString("KEY", "159").commit();
        HomeScreen home = startHome();
        // Startup starts the locker service when it is not listed as running.
        Intent locker = shadowOf((Application) context()).getNextStartedService();
        assertEquals(AppLockerService.class.getName(), locker.getComponent().getClassName());

        home.searchLayout.performClick();
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(home).getNextStartedActivity().getAction());

        home.settingLabel.performClick();
        Intent lock = shadowOf(home).getNextStartedActivity();
        assertEquals(Lock_View.class.getName(), lock.getComponent().getClassName());
        assertEquals("159", lock.getStringExtra("getdata"));
        // The home screen finishes itself after opening the lock.
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineItSaysSoAndARunningLockerIsNotStartedAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case that should show the toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context(), AppLockerService.class);
        ActivityManager activityManager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // With the service listed as running, startup must not queue another service start.
        shadowOf(activityManager).setServices(Collections.singletonList(running));

        startHome();
        assertEquals("Please Check your network", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((Application) context()).getNextStartedService());
    }
}
