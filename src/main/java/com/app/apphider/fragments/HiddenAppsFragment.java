/*
 * Reads the hidden packages and labels from HiddenAppsDb each time the view is created, and
 * publishes the ListView and both lists through AppListCache's static fields.
 */
package com.app.apphider.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.hider.core.data.AppListCache;
import app.hider.db.HiddenAppsDb;
import app.hider.ui.adapter.HiddenAppsAdapter;

/**
 * The Hidden Apps page. Its list is AppListCache's, so DeleteDB_service can refresh it.
 */
public class HiddenAppsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HiddenAppsDb db = new HiddenAppsDb(getActivity());
        ListView listView = new ListView(getActivity());
        AppListCache.listView = listView;
        AppListCache.packages = db.getPackages();
        AppListCache.labels = db.getLabels();
        // The adapter receives the same list objects that are stored in AppListCache.
        listView.setAdapter(new HiddenAppsAdapter(getActivity(), AppListCache.packages, AppListCache.labels));
        return listView;
    }
}
