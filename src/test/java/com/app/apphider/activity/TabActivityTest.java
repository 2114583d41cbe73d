/*
 * Exercises TabActivity's All Apps and Hidden Apps pages over packages registered with
 * TestSupport.installApp. It checks the hidden set in HiddenAppsDb and the Hidden Apps list
 * through AppListCache's static fields. Ticking a row's checkbox, in list or grid form, hides the
 * package, and ticking again unhides it. The remove button on the Hidden Apps page unhides an app
 * and drops its row. The menu swaps list and grid through LIST_TYPE in the SAVED preferences and
 * asks for the home chooser. Rows are looked up only once shown, so helpers poll with waitFor, and
 * the main looper is idled before refreshed pages are read.
 */
package com.app.apphider.activity;

import static com.app.apphider.TestSupport.context;
import static com.app.apphider.TestSupport.installApp;
import static com.app.apphider.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.hider.core.data.AppListCache;
import app.hider.db.HiddenAppsDb;
import app.hider.ui.adapter.AppListAdapter;
import app.hider.ui.adapter.CheckableAppAdapter;
import app.hider.ui.adapter.HiddenAppsAdapter;

import com.app.apphider.R;
import com.app.apphider.Services.DeleteDB_service;
import com.app.apphider.fragments.AllAppsFragment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    /**
     * Opened on the application context the activity also uses, so it reads what the UI writes.
     */
    private final HiddenAppsDb db = new HiddenAppsDb(context());

    @Before
    public void installApps() {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
    }

    private static TabActivity startTabs() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /**
     * Returns null when no AllAppsFragment is added, which the menu test's waits allow for while
     * the page is rebuilt.
     */
    private static AllAppsFragment allApps(TabActivity tabs) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AllAppsFragment && fragment.isAdded()) {
                return (AllAppsFragment) fragment;
            }
        }
        return null;
    }

    /** The checkbox of the All Apps row that shows the label, once that row is shown. */
    private static CompoundButton checkBox(AdapterView<?> list, String label) {
        // A one-element array is used because the lambda cannot assign a local. If two rows show
        // the label, the last one found is used.
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                Object holder = list.getChildAt(i).getTag();
                // Any tag that is not a list ViewHolder is taken to be a GridHolder, so these two
                // holders are the only row kinds this helper handles.
                CharSequence text = holder instanceof AppListAdapter.ViewHolder
                        ? ((AppListAdapter.ViewHolder) holder).label.getText()
                        : ((CheckableAppAdapter.GridHolder) holder).name.getText();
                if (text.toString().equals(label)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        Object holder = row[0].getTag();
        return holder instanceof AppListAdapter.ViewHolder ? ((AppListAdapter.ViewHolder) holder).checkBox
                : ((CheckableAppAdapter.GridHolder) holder).checkBox;
    }

    @Test
    public void listCheckboxesHideAndUnhideAndTheListFollowsInstalls() {
        TabActivity tabs = startTabs();
        // The system starts the service TabActivity asked for.
        Intent service = shadowOf((Application) context()).getNextStartedService();
        assertEquals(DeleteDB_service.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the start request, so the service is built by hand and given
        // one start command, with flags 0 and start id 1.
        Robolectric.buildService(DeleteDB_service.class, service).create().startCommand(0, 1);
        AdapterView<?> list = (AdapterView<?>) allApps(tabs).getView();

        checkBox(list, "Alpha").performClick();
        assertEquals(Collections.singletonList("com.example.alpha"), db.getHiddenPackages());
        // Idling lets pending main-thread work, such as the Hidden Apps page's refresh, run before
        // its adapter count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the Hidden Apps page is refreshed", 1, AppListCache.listView.getAdapter().getCount());

        checkBox(list, "Alpha").performClick();
        assertTrue(db.getHiddenPackages().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppListCache.listView.getAdapter().getCount());

        // The number of stored states before the package broadcast. It is compared afterwards to
        // show that the reload adds none.
        int states = db.getStates().size();
        installGamma();
        checkBox(list, "Gamma").performClick();
        assertEquals(Collections.singletonList("com.example.gamma"), db.getHiddenPackages());
        assertEquals("the reload stores no second set of states", states, db.getStates().size());
    }

    private static void installGamma() {
        installApp("com.example.gamma", "Gamma");
        // Announces the package as the system would, with a package: data URI, so the app reloads
        // its list and Gamma's row can appear.
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.gamma")));
    }

    @Test
    public void gridCheckboxesHideAndUnhide() {
        // Set before the activity starts, so the All Apps page opens in grid form with gridAdapter
        // set.
        context().getSharedPreferences("SAVED", Context.MODE_PRIVATE).edit().putString("LIST_TYPE", "GridView").commit();
        TabActivity tabs = startTabs();
        AdapterView<?> grid = (AdapterView<?>) allApps(tabs).getView();
        assertNotNull(allApps(tabs).gridAdapter);

        checkBox(grid, "Beta").performClick();
        assertEquals(Collections.singletonList("com.example.beta"), db.getHiddenPackages());
        checkBox(grid, "Beta").performClick();
        assertTrue(db.getHiddenPackages().isEmpty());

        installGamma();
        checkBox(grid, "Gamma").performClick();
        assertEquals(Collections.singletonList("com.example.gamma"), db.getHiddenPackages());
    }

    @Test
    public void hiddenAppsPageUnhidesAnAppAndDropsItsRow() {
        // Stored in this order, so Alpha is expected at position 0 of the Hidden Apps list.
        db.addHiddenApp("0", "com.example.alpha", "Alpha");
        db.addHiddenApp("1", "com.example.beta", "Beta");
        startTabs();
        waitFor(() -> AppListCache.listView.getChildCount() == 2);
        View row = AppListCache.listView.getChildAt(0);
        assertEquals("Alpha", ((HiddenAppsAdapter.HiddenHolder) row.getTag()).label.getText().toString());

        ((HiddenAppsAdapter.HiddenHolder) row.getTag()).removeButton.performClick();
        assertEquals(Collections.singletonList("com.example.beta"), db.getHiddenPackages());
        assertEquals(Collections.singletonList("Beta"), AppListCache.labels);
        assertEquals(1, AppListCache.listView.getAdapter().getCount());
    }

    @Test
    public void menuSwitchesListAndGridAndBringsUpTheHomeChooser() {
        TabActivity tabs = startTabs();
        // The item's title names the form it switches to. The default form is list, so the title
        // reads GridView.
        assertEquals("GridView", tabs.gridListMenuItem.getTitle());

        shadowOf(tabs).clickMenuItem(R.id.gridvieworListview);
        // The fragment is replaced after the click, so the test waits for a new one with its
        // gridAdapter set.
        waitFor(() -> allApps(tabs) != null && allApps(tabs).gridAdapter != null);
        assertEquals("ListView", tabs.gridListMenuItem.getTitle());
        assertEquals("GridView", tabs.prefs.getString("LIST_TYPE", null));

        shadowOf(tabs).clickMenuItem(R.id.gridvieworListview);
        waitFor(() -> allApps(tabs) != null && allApps(tabs).listAdapter != null);
        assertEquals("GridView", tabs.gridListMenuItem.getTitle());
        assertEquals("ListView", tabs.prefs.getString("LIST_TYPE", null));

        shadowOf(tabs).clickMenuItem(R.id.setasdefault);
        Intent home = shadowOf((Application) context()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void tabTitlesShowTheirPagesAndPagingMovesTheIndicator() {
        TabActivity tabs = startTabs();
        // Child 0 of the strip is the All Apps title and child 1 the Hidden Apps title.
        TextView hidden = (TextView) tabs.tabs.tabStrip.getChildAt(1);
        assertEquals(Arrays.asList("All Apps", "Hidden Apps"), Arrays.asList(
                ((TextView) tabs.tabs.tabStrip.getChildAt(0)).getText().toString(), hidden.getText().toString()));

        hidden.performClick();
        assertEquals(1, tabs.pager.getCurrentItem());
        assertEquals(1, tabs.tabs.tabStrip.selectedPosition);

        // Passing false turns off smooth scrolling, so the page change and the indicator move
        // happen at once.
        tabs.pager.setCurrentItem(0, false);
        assertEquals(0, tabs.tabs.tabStrip.selectedPosition);
    }
}
