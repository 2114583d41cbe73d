/*
 * While the service is started, it deletes hidden-app entries on request. onStartCommand registers
 * messageReceiver for local "custom-event-name" broadcasts. Each broadcast removes the package
 * named by its "message" extra from HiddenAppsDb, reloads packages and labels into AppListCache,
 * and rebinds the cached list view with a new HiddenAppsAdapter.
 */
package com.app.apphider.Services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.hider.ui.adapter.HiddenAppsAdapter;
import app.hider.db.HiddenAppsDb;
import app.hider.core.data.AppListCache;

public class DeleteDB_service extends Service {
    public HiddenAppsDb dbHelper = new HiddenAppsDb(this);
    public HiddenAppsAdapter adapter;


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is used only through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter("custom-event-name"));
        // START_NOT_STICKY means the service is not recreated after its process is killed, so no
        // receiver listens until the next start.
        return START_NOT_STICKY;

    }


    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");

            dbHelper.deleteApp(message);
            // Packages and labels are reloaded one after the other from the same database state,
            // so the new adapter gets matching lists.
            AppListCache.packages = dbHelper.getPackages();

            AppListCache.labels = dbHelper.getLabels();
            adapter = new HiddenAppsAdapter(DeleteDB_service.this, AppListCache.packages, AppListCache.labels);
            AppListCache.listView.setAdapter(adapter);

        }
    };
}
