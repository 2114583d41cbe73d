/*
 * Locks hidden apps while the screen is on. onCreate registers ScreenOnOffReceiver, and each start
 * command reads the stored screen state to either replace the shared executor with a fresh thread
 * running LockerTask or shut that executor down. LockerTask polls once a second, finding the
 * foreground package through usage stats on API 21 and later or through the running task list
 * before that. When that package is listed in HiddenAppsDb, it opens Lock_View with the saved
 * "KEY" string. A check also shuts the executor down when the default home package is not
 * "com.app.apphider".
 */
package com.app.apphider.Services;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import app.hider.db.HiddenAppsDb;

import com.app.apphider.Receivers.ScreenOnOffReceiver;
import com.app.apphider.activity.Lock_View;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppLockerService extends Service {
    public BroadcastReceiver screenReceiver;
    public IntentFilter screenFilter;


    /**
     * Static and shared. Each screen-on start stops the previous executor before it replaces this
     * reference.
     */
    public static ExecutorService executor;
    /**
     * Holds the "SAVED" file, whose "KEY" entry (defaulting to the string "null") is passed to
     * Lock_View as "getdata".
     */
    public SharedPreferences savedPrefs;
    public HiddenAppsDb helper;
    public SharedPreferences screenPrefs;



    /**
     * Only MODE_ALLOWED counts as granted; any other mode, or a lookup failure for this package,
     * yields false.
     */
    @SuppressLint({"WrongConstant", "NewApi"})
    public boolean hasUsageStatsPermission() {
        boolean granted = false;
        try {
            ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE);

            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
                    applicationInfo.packageName);

            granted = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            granted = false;
        }

        return granted;
    }

    /**
     * Both checks call this on every poll, so the home launcher is resolved again each second.
     */
    public final String getHomePackageName() { // Finds the package of the home launcher
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(i, 0);
        return resolveInfo.activityInfo.packageName;
    }

    /**
     * A failing check is printed and the loop continues. An interrupt, which shutdownNow sends,
     * ends the loop at its next sleep.
     */
    public class LockerTask implements Runnable {

        @Override
        public void run() {
            while (true) {

                try {
                    // From API 21 getRunningTasks no longer reports other apps' tasks, so the
                    // usage-stats query is used there instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        checkUsageStats();
                    } else {
                        checkTopActivity();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {


                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }


            }
        }
    }

    @SuppressLint("NewApi")
    public void checkTopActivity() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and its top activity's package is taken as the app in
        // front.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo != null) {
            String packageName = taskInfo.get(0).topActivity.getPackageName();
            String savedKey = savedPrefs.getString("KEY", "null");
            boolean hidden = helper.getPackages().contains(packageName);

            // Polling stops whenever the default launcher is not this package; only otherwise can
            // a hidden app bring up the lock screen.
            if (!getHomePackageName().equals("com.app.apphider")) {
                // shutdownNow() interrupts the running task, which ends the loop.
                executor.shutdownNow();

            } else if (hidden) {
                // A hidden app came to the front: ask for the saved pattern.
                startActivity(new Intent(this, Lock_View.class).putExtra("getdata", savedKey)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }


        }
    }

    public void checkUsageStats() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager mUsageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // Covers the last ten seconds (1000 * 10 ms) of daily usage buckets.
            List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 10, time);
            if (stats != null) {
                // Keyed by last-used time, so lastKey() gives the most recently used package;
                // entries with the same timestamp overwrite each other. Example: stats last used
                // at 5000 and 9000 make 9000 the lastKey.
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();

                for (UsageStats usageStats : stats) {
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }

                if (!getHomePackageName().equals("com.app.apphider")) {
                    executor.shutdownNow();

                } else if (!mySortedMap.isEmpty() && helper.getPackages()
                        .contains(mySortedMap.get(mySortedMap.lastKey()).getPackageName())) {
                    // Reached only when the map is non-empty (lastKey() throws on an empty map)
                    // and the newest package is hidden; FLAG_ACTIVITY_NEW_TASK is needed to start
                    // an activity from a service context.
                    startActivity(new Intent(this, Lock_View.class)
                            .putExtra("getdata", savedPrefs.getString("KEY", "null"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

        }
    }


    /**
     * The screen receiver stays registered for the service's lifetime, and onDestroy unregisters
     * it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenOnOffReceiver();
        registerReceiver(screenReceiver, screenFilter);
        screenPrefs = getSharedPreferences("SCREENONOFF", Context.MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!hasUsageStatsPermission()) {
                // Opens the usage access settings when permission is missing, because without it
                // queryUsageStats returns nothing to check.
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        // helper and savedPrefs are set here, before any start command can launch LockerTask,
        // which reads both.
        helper = new HiddenAppsDb(this);
        savedPrefs = getSharedPreferences("SAVED", Context.MODE_PRIVATE);


    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            executor.shutdownNow();
        }
        unregisterReceiver(screenReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Defaults to false, so with no stored state the polling thread is stopped or never
        // started. The intent itself is not read, so a sticky restart with a null intent is
        // handled the same way.
        boolean isOn = screenPrefs.getBoolean("screen_state", false);

        if (isOn) {
            // Interrupting the previous executor first keeps earlier loops from polling past their
            // next sleep when screen-on starts repeat.
            if (executor != null) {
                executor.shutdownNow();
            }
            executor = Executors.newSingleThreadExecutor();
            LockerTask task = new LockerTask();
            executor.submit(task);

        } else {
            if (executor != null) {
                executor.shutdownNow();
            }

        }
        // START_STICKY lets the system recreate the service after it is killed, and the state is
        // then taken from the stored preference.
        return START_STICKY;
    }

}
