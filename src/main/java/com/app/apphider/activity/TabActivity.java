/*
 * Main screen with two swipeable tabs, all apps and hidden apps, under a toolbar whose menu offers
 * the pattern dialog, the home-screen action and a grid/list switch. onCreate wires the ViewPager
 * to TabPagerAdapter and to the SlidingTabLayout. It also starts DeleteDB_service if it is not
 * already running. onCreateOptionsMenu must run before the grid/list item is tapped, because it
 * stores the menu item that onOptionsItemSelected reads and retitles.
 */
package com.app.apphider.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.apps.PatternDialog;
import app.hider.icons.IconUtils;
import app.hider.core.pager.TabPagerAdapter;

import com.app.apphider.R;
import com.app.apphider.Services.DeleteDB_service;
import com.app.apphider.fragments.SlidingTabLayout;

public class TabActivity extends AppCompatActivity {
    public CharSequence Titles[] = {"All Apps", "Hidden Apps"};
    /**
     * Kept equal to the length of Titles, since both are passed to TabPagerAdapter together.
     */
    public int Numboftabs = 2;
    public TabPagerAdapter adapter;
    public ViewPager pager;
    public SlidingTabLayout tabs;
    public Toolbar toolbar;
    /**
     * The "SAVED" preferences hold the value passed to PatternDialog under "KEY" and the layout
     * choice under "LIST_TYPE".
     */
    public SharedPreferences prefs;
    public MenuItem gridListMenuItem;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab);
        prefs=getSharedPreferences("SAVED",Context.MODE_PRIVATE);
        toolbar = findViewById(R.id.tool_bar);
        pager = findViewById(R.id.pager);
        tabs = findViewById(R.id.tabs);
        setSupportActionBar(toolbar);
        // Creating The ViewPagerAdapter and Passing Fragment Manager, Titles fot the Tabs and Number Of Tabs.
        adapter = new TabPagerAdapter(getSupportFragmentManager(), Titles, Numboftabs);
        // Assigning ViewPager View and setting the adapter
        pager.setAdapter(adapter);
        tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width
        // Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.colorAccent);
            }
        });
        // Setting the ViewPager For the SlidingTabsLayout
        tabs.setCustomTabView(R.layout.custom_tablist,R.id.txttab);
        tabs.setViewPager(pager);
        // start the cleanup service unless it is already running
        if(!IconUtils.isServiceRunning(this, DeleteDB_service.class))
        {
            // The isServiceRunning check above keeps a second start request from being sent while
            // the service is already up.
            startService(new Intent(TabActivity.this, DeleteDB_service.class));
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.setting, menu);
        gridListMenuItem=menu.findItem(R.id.gridvieworListview);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id)
        {
            case R.id.action_settings:
                // When nothing has been saved, this falls back to the literal string "null", not a
                // null reference.
                String keyValue=prefs.getString("KEY","null");
                new PatternDialog(TabActivity.this, keyValue,2).show();
                break;
            case R.id.setasdefault:
                IconUtils.showHomeScreen(getApplicationContext());
                break;
            case R.id.gridvieworListview:
                // The item's title names the layout to switch to. A "GridView" title stores
                // GridView and flips the title to "ListView", and a "ListView" title does the
                // reverse; any other title changes nothing.
                if (!gridListMenuItem.getTitle().equals("GridView"))
                {
                    if (gridListMenuItem.getTitle().equals("ListView"))
                    {
                        gridListMenuItem.setTitle("GridView");
                        prefs.edit().putString("LIST_TYPE", "ListView").commit();
                        ViewPager pager = findViewById(R.id.pager);
                        // Both branches jump to the first tab and call adapter.refresh after the
                        // new LIST_TYPE is committed.
                        pager.setCurrentItem(0);
                        pager.invalidate();
                        adapter.refresh();
                    }
                }
                else
                {
                    gridListMenuItem.setTitle("ListView");
                    prefs.edit().putString("LIST_TYPE", "GridView").commit();
                    ViewPager pager = findViewById(R.id.pager);
                    pager.setCurrentItem(0);
                    pager.invalidate();
                    adapter.refresh();
                }
        }
        // Every handled case still falls through to the superclass result instead of returning
        // true.
        return super.onOptionsItemSelected(item);
    }

}
