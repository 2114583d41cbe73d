/*
 * Sends form-encoded POST requests synchronously with OkHttp and returns the response body as a
 * string, refusing to send while a VPN connection is detected. post builds the form from two
 * parallel lists, checks isVpnActive first, and maps a VPN, a non-success status or any exception
 * to null. Because execute blocks, post has to run off the Android main thread.
 */
package app.hider.prefs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpPoster {
    public Context context;

    public HttpPoster(Context context) {
        this.context = context;
    }

    // Posts the form fields; returns null while a VPN is active or on failure
    public String post(String url, ArrayList<String> values, ArrayList<String> data) {
        try {
            if (!isVpnActive()) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                // Names come from values and their values from data by the same index, e.g. values
                // ["id","name"] with data ["7","x"] gives id=7&name=x; data shorter than values
                // throws inside the try and the call returns null.
                for (int a = 0; a < values.size(); a++) {
                    formBuilder.add(values.get(a), data.get(a));
                }
                // Only spaces are escaped, so "a b" becomes "a%20b"; other characters reach the
                // URL builder unchanged.
                String newurl = url.replace(" ", "%20");
                FormBody requestBody = formBuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(newurl);
                requestBuilder.post(requestBody);
                Request request = requestBuilder.build();
                // A new client is built for each call, and connect, read and write may each wait
                // up to one minute, so a stalled server can hold the calling thread for a long
                // time.
                OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES);
                OkHttpClient client = builder.build();
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes the response.
                    return response.body().string();
                } else {
                    // Closing here releases the connection, since the body is never read on this
                    // path.
                    response.close();
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Gathers every network that is connected or connecting and reports whether any of them is a
     * VPN; any exception gives false, so a failed check lets post go ahead.
     */
    public final boolean isVpnActive() {
        try {
            List<NetworkInfo> networkInfos = new ArrayList<NetworkInfo>();
            ConnectivityManager conn = (ConnectivityManager) context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            // Lollipop and later enumerate networks through Network handles; older releases use
            // getAllNetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Network network : conn.getAllNetworks()) {
                    NetworkInfo info = conn.getNetworkInfo(network);
                    if (info.isConnectedOrConnecting()) {
                        networkInfos.add(info);
                    }
                }
            } else {
                for (NetworkInfo info : conn.getAllNetworkInfo()) {
                    if (info.isConnectedOrConnecting()) {
                        networkInfos.add(info);
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean vpnInUse = false;
                for (NetworkInfo networkInfo : networkInfos) {
                    // OR-accumulating makes a single VPN among several connected networks enough
                    // to return true.
                    vpnInUse |= networkInfo.getType() == ConnectivityManager.TYPE_VPN;
                }
                return vpnInUse;
            } else {
                // Older releases: a VPN shows up as an active tun0 interface
                List<String> connectedInterfaces = new ArrayList<>();
                try {
                    List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for (NetworkInterface networkInterface : interfaces) {
                        if (networkInterface.isUp())
                            connectedInterfaces.add(networkInterface.getName());
                    }
                } catch (Exception ignored) {
                }
                // Only an interface named exactly tun0 counts; an error while listing interfaces
                // leaves the list empty and gives false.
                return connectedInterfaces.contains("tun0");
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
