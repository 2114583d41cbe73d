/*
 * Activity that runs a startup task unconditionally, shows a bottom banner ad only when the
 * network check passes, and offers a button that hands off to IconUtils.showHomeScreen.
 */
package com.app.apphider.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.hider.icons.IconUtils;
import app.hider.prefs.AdManager;
import app.hider.prefs.NetworkChecker;
import app.hider.ui.startup.StartupTask;

import com.app.apphider.R;

public class LensActivity extends Activity {
    public Button setDefaultButton;
    public Context context;
    public NetworkChecker networkChecker;
    public AdManager bannerHelper;
    public LinearLayout bottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lens);
        context=this;
        // Unlike HomeScreen, this task is started without checking the network first.
        new StartupTask(this, getApplicationContext());

        networkChecker=new NetworkChecker(context);
        bannerHelper=new AdManager(context);
        bottomLayout=findViewById(R.id.lensbottom);

        // Offline, the bottom layout is simply left without a banner.
        if (networkChecker.isOnline()) {
            bannerHelper.loadBanner(bottomLayout);
        }

        setDefaultButton=findViewById(R.id.setdefault);

        setDefaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates with this activity as the context; nothing here follows up on the
                // result.
                IconUtils.showHomeScreen(LensActivity.this);
            }
        });

    }
}
