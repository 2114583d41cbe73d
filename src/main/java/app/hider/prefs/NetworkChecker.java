/*
 * Reports whether the device's active network is Wi-Fi or mobile data and is connected or
 * connecting, keeping the last answer in the connected field.
 */
package app.hider.prefs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    public Context context;
    public boolean connected = false;
    public ConnectivityManager connectivityManager;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // Reset before each check so an earlier true does not carry over; an exception after
            // this point returns false.
            connected = false;
            if (networkInfo != null) {
                // Other active network types, such as Ethernet, leave connected false and count as
                // offline.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                        && networkInfo.isConnectedOrConnecting()) {
                    connected = true;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                        && networkInfo.isConnectedOrConnecting()) {
                    connected = true;
                }
            } else {
                connected = false;
            }
            return connected;
        } catch (Exception e) {
            return connected;
        }
    }
}
