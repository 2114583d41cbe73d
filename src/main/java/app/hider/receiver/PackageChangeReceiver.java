package app.hider.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.loader.content.Loader;

/**
 * Listens for package and external application changes and reports them to the loader.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    public final Loader<?> loader;

    /**
     * The receiver registers itself in the constructor, so the loader must unregister it once it
     * stops.
     */
    public PackageChangeReceiver(Loader<?> loader) {
        this.loader = loader;
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        intentFilter.addDataScheme("package");
        loader.getContext().registerReceiver(this, intentFilter);
        // register for events related to sdcard installation
        IntentFilter sdFilter = new IntentFilter();
        // External-application broadcasts carry no data URI, so they need their own filter with no
        // scheme.
        sdFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        sdFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        loader.getContext().registerReceiver(this, sdFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // once we've got the changed broadcast, notify the loader
        loader.onContentChanged();
    }
}
