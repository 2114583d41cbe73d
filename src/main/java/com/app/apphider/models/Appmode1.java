/*
 * Adds only getAppName, which returns the label, so it is null until loadLabel has been called.
 */
package com.app.apphider.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The app model as the All Apps list names it, where the label is read as the app name.
 */
public class Appmode1 extends AppModel {

    public Appmode1(Context context, ApplicationInfo info) {
        super(context, info);
    }

    public String getAppName() {
        return getLabel();
    }
}
