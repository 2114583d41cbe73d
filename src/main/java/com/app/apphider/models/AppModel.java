/*
 * Wraps an ApplicationInfo with a label and an icon. The label stays null until loadLabel runs;
 * the icon is fetched from the package manager on the first getIcon call and then cached.
 */
package com.app.apphider.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * One installed app: its package, its label once loaded, and its icon from the package manager.
 */
public class AppModel {
    public final Context context;
    public final ApplicationInfo info;
    public String label;
    public Drawable icon;

    public AppModel(Context context, ApplicationInfo info) {
        this.context = context;
        this.info = info;
    }

    public void loadLabel(Context context) {
        CharSequence loaded = info.loadLabel(context.getPackageManager());
        // Falls back to the package name when the package manager returns no label.
        label = loaded != null ? loaded.toString() : info.packageName;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        if (icon == null) {
            // Uses the context given at construction, while loadLabel uses the one passed to it.
            icon = context.getPackageManager().getApplicationIcon(info);
        }
        return icon;
    }

    public String getPackageName() {
        return info.packageName;
    }
}
