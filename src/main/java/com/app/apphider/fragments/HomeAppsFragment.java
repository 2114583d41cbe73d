/*
 * Shows installed apps in a four-column grid. The view creates an AppAdapter, InstalledAppsLoader
 * starts with id 0 once the view exists, and each load result replaces the adapter's items.
 */
package com.app.apphider.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.apps.InstalledAppsLoader;
import app.hider.ui.adapter.AppAdapter;

import com.app.apphider.models.AppModel;

import java.util.ArrayList;

/**
 * The home screen's grid of the launchable apps that are not hidden.
 */
public class HomeAppsFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArrayList<AppModel>> {
    public AppAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(4);
        adapter = new AppAdapter(getActivity());
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started here rather than in onCreateView because onLoadFinished writes to adapter, which
        // must already exist.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public Loader<ArrayList<AppModel>> onCreateLoader(int id, Bundle args) {
        return new InstalledAppsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<AppModel>> loader, ArrayList<AppModel> apps) {
        adapter.replaceItems(apps);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<AppModel>> loader) {
        // On reset the adapter gets null in place of the old loader's list.
        adapter.replaceItems(null);
    }
}
