/*
 * Helpers shared by the activity and service tests. context returns the Robolectric application.
 * waitFor alternates advancing the main looper's clock with short real sleeps, so both main-thread
 * callbacks and background threads get to finish. installApp registers a package with a launcher
 * entry. touch, tap and draw build motion events and dispatch them. record reads the backend's
 * JSON data file, and backend starts BackendServer over a new file.
 */
package com.app.apphider;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import backend.BackendServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting on the main looper, installed apps, touches, the backend. */
public class TestSupport {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, with time passing, until the condition holds (background work too). */
    public static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds of 50 ms looper time plus a 10 ms real sleep, so about 50 s
        // simulated and at least 10 s real before giving up.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checked once more, so a condition that became true in the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }

    /** Installs a launchable app with the given label. */
    public static void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel supplies the label directly, without a string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        // The launcher class is always the package plus ".Main", which the tests compare against.
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        // Registered for a launcher intent restricted to this package.
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    public static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now. The last argument is the meta state.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Draws through the given dots (1 to 9, row by row) of a 3 x 3 pattern view and lets go. */
    public static void draw(View patternView, int... dots) {
        // Runs one step past the last dot. Step 0 is DOWN at the first dot, the middle steps are
        // MOVE, and the final step repeats the last dot as UP, since Math.min clamps the index.
        // For dots 1, 5, 9 this gives DOWN at 1, MOVE at 5, MOVE at 9, UP at 9. With no dots the
        // index is -1 and the array access throws.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)] - 1;
            // After subtracting 1, the column is dot % 3 and the row is dot / 3, and +0.5 aims at
            // the cell's centre. Dot 6 becomes index 5, which is column 2 and row 1, so x is 5/6
            // of the width and y is half the height.
            float x = (dot % 3 + 0.5f) * patternView.getWidth() / 3;
            float y = (dot / 3 + 0.5f) * patternView.getHeight() / 3;
            touch(patternView, i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, x, y);
        }
    }

    /** The backend's record for this app, as its data file holds it. */
    public static JSONObject record() throws Exception {
        String data = new String(Files.readAllBytes(new File(BackendServer.DATA_FILE).toPath()), StandardCharsets.UTF_8);
        // The data file's top-level object is keyed by package name, and this returns this app's
        // entry.
        return new JSONObject(data).getJSONObject("com.app.apphider");
    }

    /** Starts the backend replacement over the given records, keyed by package. */
    public static BackendServer backend(JSONObject records) throws Exception {
        // The records go to a new temporary file, deleted when the JVM exits, so DATA_FILE itself
        // is never written.
        File file = File.createTempFile("app_detail", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), records.toString().getBytes(StandardCharsets.UTF_8));
        return BackendServer.startAsProxy(file);
    }
}
