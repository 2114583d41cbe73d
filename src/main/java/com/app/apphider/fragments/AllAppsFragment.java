/*
 * Builds either a three-column grid or a list, depending on the stored LIST_TYPE preference. It
 * then loads the installed apps with AppListLoader and hands the result to whichever adapter it
 * created. Only one of listAdapter and gridAdapter is created per view, and onLoadFinished tells
 * them apart by which one is non-null.
 */
package com.app.apphider.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.apps.AppListLoader;
import app.hider.ui.adapter.AppListAdapter;
import app.hider.ui.adapter.CheckableAppAdapter;

import com.app.apphider.models.Appmode1;

import java.util.ArrayList;

/**
 * The All Apps page: every launchable app with a checkbox, as a list or, when "LIST_TYPE" is
 * "GridView", as a grid.
 */
public class AllAppsFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArrayList<Appmode1>> {
    public AppListAdapter listAdapter;
    public CheckableAppAdapter gridAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // Read once per view creation; any value other than "GridView", including a missing one,
        // gives the list.
        String listType = context.getSharedPreferences("SAVED", Context.MODE_PRIVATE).getString("LIST_TYPE", "ListView");
        if (listType.equals("GridView")) {
            GridView grid = new GridView(context);
            grid.setNumColumns(3);
            gridAdapter = new CheckableAppAdapter(context);
            grid.setAdapter(gridAdapter);
            return grid;
        }
        ListView list = new ListView(context);
        listAdapter = new AppListAdapter(context);
        list.setAdapter(listAdapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loader id 0. initLoader reuses an existing loader with that id and redelivers its last
        // result instead of loading again.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public Loader<ArrayList<Appmode1>> onCreateLoader(int id, Bundle args) {
        return new AppListLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<Appmode1>> loader, ArrayList<Appmode1> apps) {
        if (gridAdapter != null) {
            gridAdapter.replaceItems(apps);
        } else {
            listAdapter.updateList(apps);
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Appmode1>> loader) {
        // A reset passes null on to the active adapter.
        onLoadFinished(loader, null);
    }
}
