/*
 * Shows a three-column staggered grid of apps read from a JSON list stored in AppPreferences, and
 * opens the link of any tapped app. onCreate builds the helpers and starts LoadAppsTask only when
 * NetworkChecker reports the device online. The task fills the shared apps list off the main
 * thread. Its onPostExecute then calls onDataLoaded, which calls setupRecyclerView to attach the
 * adapter. When offline, the grid never gets an adapter and stays empty, and pressing back opens a
 * dialog that either closes the screen or returns to MainActivity.
 */
package com.app.apphider.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.hider.prefs.AppPreferences;
import app.hider.prefs.NetworkChecker;
import app.hider.prefs.TapListener;
import app.hider.ui.adapter.MoreAppsAdapter;

import com.app.apphider.R;
import com.app.apphider.models.RadioModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class More_Activity extends AppCompatActivity
{
    public RecyclerView recyclerView;
    public Context context;
    public AppPreferences prefHelper;
    public NetworkChecker networkHelper;
    /**
     * Filled only by LoadAppsTask and read by position by both the adapter and the tap listener,
     * so it must be complete before setupRecyclerView runs.
     */
    public ArrayList<RadioModel> apps = new ArrayList<>();


    /**
     * Must run after apps is filled, because the adapter gets the list as it stands at that moment
     * and nothing here notifies it of later additions.
     */
    public final void setupRecyclerView()
    {
        final RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        MoreAppsAdapter mAdapter= new MoreAppsAdapter(context, apps);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(More_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so back or an outside tap cannot dismiss it, and the two buttons are the
        // only way out.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog);

        Button btnyes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);
        dialog.show();
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // This button also finishes this screen after starting MainActivity, so More_Activity is
        // not left under it on the back stack.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(More_Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        context=this;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recyclerView=findViewById(R.id.moreapprec);
        prefHelper = new AppPreferences(context);
        networkHelper = new NetworkChecker(context);
        // apps starts empty on every new instance, so the load task is the usual path, and the
        // else branch runs only if the list already holds entries.
        if (networkHelper.isOnline())
        {
            // load the saved app list
            if (apps.size() == 0)
                new LoadAppsTask().execute();
            else
                setupRecyclerView();
        }
        recyclerView.addOnItemTouchListener(new TapListener(getApplicationContext(),new TapListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position)
                    {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(apps.get(position).getAppLink())));
                        }catch (ActivityNotFoundException e)
                        {
                            // Fallback for when no installed app can handle the stored link: it
                            // builds a store page address from the item's packageName instead.
                            startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + apps.get(position).packageName)));
                        }

                    }
                })
        );
    }

    public class LoadAppsTask extends AsyncTask< Void , Void, Void>
    {
        public String json= "";
        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(Void... params)
        {
            // An absent key returns the empty default, which the check below treats as no data, so
            // apps stays empty and the grid stays blank.
            json = prefHelper.prefs.getString(prefHelper.resultKey, "");
            // A single catch covers the whole loop, so if the third of five objects lacks
            // "app_logo", getString throws, the first two stay in apps and the last three are
            // skipped.
            try{
                if (json!=null && !json.equalsIgnoreCase("")) {
                    JSONArray arr = new JSONArray(json);
                    for (int i=0; i<arr.length(); i++)
                    {
                        JSONObject obj = arr.getJSONObject(i);
                        RadioModel app= new RadioModel();
                        app.setAppName(obj.getString("app_name"));
                        app.setAppLink(obj.getString("app_link"));
                        app.setPackageName(obj.getString("package_name"));
                        app.setAppLogo(obj.getString("app_logo"));
                        apps.add(app);
                    }
                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread once doInBackground has finished, which is why the adapter
            // is attached here rather than in onCreate.
            onDataLoaded(More_Activity.this);
        }
    }

    public static void onDataLoaded(More_Activity activity)
    {
        activity.setupRecyclerView();

    }
}
