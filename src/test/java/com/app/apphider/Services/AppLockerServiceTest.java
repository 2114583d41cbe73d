/*
 * Tests the locker service and the screen receiver that starts it. The receiver writes the screen
 * state to the SCREENONOFF preferences and starts the service. In onStartCommand the service reads
 * that state to start or stop its poll, held in the static executor field that every instance
 * shares. Usage access is set on the shadow app-ops manager before each service is created,
 * because without it onCreate opens the usage-access settings. The poll's checks, checkUsageStats
 * and checkTopActivity, are called directly rather than waited on.
 */
package com.app.apphider.Services;

import static com.app.apphider.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;

import app.hider.db.HiddenAppsDb;

import com.app.apphider.Receivers.ScreenOnOffReceiver;
import com.app.apphider.activity.HomeScreen;
import com.app.apphider.activity.Lock_View;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class AppLockerServiceTest {

    /**
     * The file and its "screen_state" key are the ones the receiver writes and the service reads.
     */
    private static SharedPreferences screenState() {
        return context().getSharedPreferences("SCREENONOFF", Context.MODE_PRIVATE);
    }

    /**
     * Sets the usage-stats op for this app's uid and package. MODE_IGNORED makes onCreate open the
     * settings screen, and MODE_ALLOWED does not.
     */
    private static void usageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) context().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context().getPackageName(), mode);
    }

    @Test
    public void theScreenReceiverStoresTheStateAndStartsTheService() {
        ScreenOnOffReceiver receiver = new ScreenOnOffReceiver();
        receiver.onReceive(context(), new Intent(Intent.ACTION_SCREEN_ON));
        // The default is false, so this passes only if the receiver wrote true.
        assertTrue(screenState().getBoolean("screen_state", false));
        Intent service = shadowOf((Application) context()).getNextStartedService();
        assertEquals(AppLockerService.class.getName(), service.getComponent().getClassName());

        receiver.onReceive(context(), new Intent(Intent.ACTION_SCREEN_OFF));
        // The default here is true, so only a written false passes.
        assertFalse(screenState().getBoolean("screen_state", true));
    }

    @Test
    public void withoutUsageAccessTheServiceOpensThatSetting() {
        usageAccess(AppOpsManager.MODE_IGNORED);
        Robolectric.buildService(AppLockerService.class).create();
        Intent settings = shadowOf((Application) context()).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());

        // The settings intent from the first service was already taken off the queue above, so it
        // cannot satisfy the null check below.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        Robolectric.buildService(AppLockerService.class).create();
        assertNull(shadowOf((Application) context()).getNextStartedActivity());
    }

    @Test
    public void screenOnStartsThePollWhoseCheckStopsItWhenAnotherAppIsHome() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        AppLockerService service = Robolectric.buildService(AppLockerService.class).create().get();
        screenState().edit().putBoolean("screen_state", true).commit();
        // With screen_state true, this start must leave a running executor. The intent argument
        // may be null.
        service.onStartCommand(null, 0, 1);
        assertFalse(AppLockerService.executor.isShutdown());
        service.checkUsageStats();
        // While this app's HomeScreen still resolves as the home activity, the check keeps the
        // poll going.
        assertFalse("this app is the home app", AppLockerService.executor.isShutdown());

        PackageManager packageManager = context().getPackageManager();
        // Disabling HomeScreen and registering another package for the HOME intent makes that
        // package the home app. The next check must then shut the executor down.
        packageManager.setComponentEnabledSetting(new ComponentName(context(), HomeScreen.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        shadowOf(packageManager).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        service.checkUsageStats();
        assertTrue(AppLockerService.executor.isShutdown());
    }

    @Test
    public void aHiddenAppInFrontBringsUpTheLockWithTheSavedPattern() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        AppLockerService service = Robolectric.buildService(AppLockerService.class).create().get();
        new HiddenAppsDb(context()).addHiddenApp("0", "com.example.alpha", "Alpha");
        // This key must reach the lock screen unchanged, as its "getdata" extra.
        context().getSharedPreferences("SAVED", Context.MODE_PRIVATE).edit().putString("KEY", "7415").commit();
        // The most recently used app is the one in front.
        for (String[] used : new String[][]{{"com.example.beta", "1000"}, {"com.example.alpha", "2000"}}) {
            // Both entries span the whole time range, so any interval query includes them. Alpha's
            // later lastTimeUsed (2000 against 1000) makes it the app in front, and alpha is in
            // the hidden list.
            shadowOf((UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                    UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                            .setPackageName(used[0]).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE)
                            .setLastTimeUsed(Long.parseLong(used[1])).build());
        }
        service.checkUsageStats();
        Intent lock = shadowOf((Application) context()).getNextStartedActivity();
        assertEquals(Lock_View.class.getName(), lock.getComponent().getClassName());
        assertEquals("7415", lock.getStringExtra("getdata"));

        // Releases before API 21 read the top task instead.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The top task's activity belongs to the hidden package, so the older check must also
        // start the lock.
        task.topActivity = new ComponentName("com.example.alpha", "com.example.alpha.Main");
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        service.checkTopActivity();
        assertEquals(Lock_View.class.getName(), shadowOf((Application) context()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenOffStopsThePoll() throws Exception {
        AppLockerService service = Robolectric.buildService(AppLockerService.class).create().get();
        screenState().edit().putBoolean("screen_state", true).commit();
        service.onStartCommand(null, 0, 1);
        // Kept here because the next onStartCommand replaces the static field.
        ExecutorService first = AppLockerService.executor;
        service.onStartCommand(null, 0, 2);
        // awaitTermination returns true only once the first executor has shut down and its running
        // task has returned. Five seconds bounds the wait.
        assertTrue("a second screen-on ends the first loop", first.awaitTermination(5, TimeUnit.SECONDS));
        screenState().edit().putBoolean("screen_state", false).commit();
        // With screen_state false, this start must stop the current poll.
        service.onStartCommand(null, 0, 3);
        assertTrue(AppLockerService.executor.awaitTermination(5, TimeUnit.SECONDS));
    }
}
