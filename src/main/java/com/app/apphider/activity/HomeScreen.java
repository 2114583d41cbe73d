/*
 * Home screen activity that, on creation, runs a startup task when the network check passes and
 * otherwise shows a network toast. It also starts AppLockerService unless IconUtils reports it
 * already running, and wires two views. The settings label reads the saved pattern from the
 * "SAVED" preferences and hands it to Lock_View, which checks it or, when it is absent, asks for a
 * new one. The search area launches a web search.
 */
package com.app.apphider.activity;

import androidx.fragment.app.FragmentActivity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.hider.icons.IconUtils;
import app.hider.prefs.NetworkChecker;
import app.hider.ui.startup.StartupTask;

import com.app.apphider.R;
import com.app.apphider.Services.AppLockerService;

public class HomeScreen extends FragmentActivity
{

    public RelativeLayout searchLayout;
    public TextView settingLabel;
    public SharedPreferences preferences;
    public String savedKey;
    public NetworkChecker networkChecker;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homescreen);

        networkChecker = new NetworkChecker(this);
        if (networkChecker.isOnline()) {
            new StartupTask(this, getApplicationContext());
        }
        else
        {
            Toast.makeText(this, "Please Check your network", Toast.LENGTH_SHORT).show();
        }

        settingLabel=findViewById(R.id.setting);
        searchLayout=findViewById(R.id.googleSearchLayout);
        // Same preferences file and "KEY" entry that Lock_View writes the confirmed pattern to.
        preferences = getSharedPreferences("SAVED", Context.MODE_PRIVATE);

        // A start is requested only when the service is not already reported running.
        if(!IconUtils.isServiceRunning(HomeScreen.this,AppLockerService.class)) {

            startService(new Intent(HomeScreen.this, AppLockerService.class));        }

        settingLabel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view)
            {

               // Read at click time rather than in onCreate, so a pattern saved since creation is
               // seen; null when none was saved, which puts Lock_View in create mode.
               savedKey= preferences.getString("KEY",null);
                Intent intent=new Intent(HomeScreen.this, Lock_View.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("getdata",savedKey);
                startActivity(intent);
                finish();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, " ");
                startActivity(intent);
            }
        });

    }
}
