/*
 * Holds three separate helpers: one redraws an app icon into a fixed-size bitmap, one tests
 * whether a service class is among the running services, and one shows the system's home-app
 * chooser through the FakerHomer activity.
 */
package app.hider.icons;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.app.apphider.activity.FakerHomer;

public class IconUtils {

    /**
     * Draws the icon into a 48dp square, so every app's icon shows at one size.
     */
    public static Drawable normalizeIcon(Drawable icon, Context context) {
        // Converts 48dp to pixels, rounding to the nearest pixel: at density 2.625, 126.0 + 0.5
        // truncates to 126.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The icon's own bounds are saved and restored after drawing, so the caller's drawable
        // keeps its size.
        Rect bounds = icon.copyBounds();
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        icon.setBounds(bounds);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for up to Integer.MAX_VALUE entries so that no running service is left out of the
        // scan.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compares full class names, so a match means some running service has exactly that
            // class name.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Brings up the system's choice of home app: a second HOME activity (FakerHomer) is switched on
     * for the HOME intent, so no home app stays preferred, and switched off again.
     */
    public static void showHomeScreen(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName fakeHome = new ComponentName(context, FakerHomer.class);
        packageManager.setComponentEnabledSetting(fakeHome,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
        packageManager.setComponentEnabledSetting(fakeHome,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
