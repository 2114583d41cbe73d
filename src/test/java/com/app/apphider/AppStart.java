/*
 * Walks the app's screens one after another while a backend replacement is running. It resolves
 * the launcher activity through the package manager and builds it with Robolectric. It then runs
 * the main looper until that activity queues another activity start or finishes. Each screen's
 * visible texts are printed and its decor view is drawn to a PNG. The queued explicit intent
 * becomes the next screen. The backend is stopped in the finally block whether the walk succeeds
 * or an assertion fails.
 */
package com.app.apphider;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start: with the backend replacement answering, launches the manifest's launcher
 * activity, lets each screen go on to the next, and for each screen prints the texts shown and
 * saves a PNG under target/. Kept out of the default test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the first activity is built, so it is already answering when the first
        // screen sets up.
        BackendServer backend = BackendServer.startAsProxy(new File(BackendServer.DATA_FILE));
        try {
            android.content.Context app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
            assertNotNull("the manifest names a launcher activity", launcher);
            // Makes the intent explicit, so its component holds the class name loaded at the top
            // of the loop.
            launch.setClassName(app, launcher.activityInfo.name);
            Intent next = launch;
            // At most five screens. The walk also ends when a screen queues no start, or only an
            // implicit one.
            for (int screen = 1; next != null && screen <= 5; screen++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                // Cleared so the wait below runs. It stops once a start is queued, the activity
                // finishes, or after 100 rounds. Each round is 100 ms of looper time plus a 20 ms
                // real sleep, about 10 s simulated, which also lets background threads progress.
                next = null;
                for (int i = 0; i < 100 && next == null && !activity.isFinishing(); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                    // peek leaves the intent queued, so getNextStartedActivity after the
                    // screenshot still returns it.
                    next = shadowOf(activity).peekNextStartedActivity();
                }
                show(activity, "screen-" + screen + "-" + type.getSimpleName());
                next = shadowOf(activity).getNextStartedActivity();
                // An implicit intent has no component, so no class can be built from it and the
                // walk stops.
                if (next != null && next.getComponent() == null) {
                    next = null;
                }
            }
        } finally {
            backend.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println(name + ":" + texts);
        // Uses the decor view's size from the last layout. createBitmap throws if either size is
        // zero, so setup() must have laid the screen out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist under the working directory. The name is the
        // screen number plus the activity's simple name, for example screen-2-MainActivity.png.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Each other text is appended as " [text]", in depth-first
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
