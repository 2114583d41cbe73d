/*
 * Plain mutable holder for one entry's name, link, package and logo, with each field null until
 * its setter is called.
 */
package com.app.apphider.models;

/**
 * One entry of the more-apps list that the backend sends.
 */
public class RadioModel {
    public String appName;
    public String appLink;
    public String packageName;
    /**
     * The logo is held as a String, not as a Drawable or Bitmap.
     */
    public String appLogo;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }
}
