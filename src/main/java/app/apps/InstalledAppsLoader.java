package app.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.loader.content.AsyncTaskLoader;

import app.hider.db.HiddenAppsDb;
import app.hider.receiver.PackageChangeReceiver;

import com.app.apphider.models.AppModel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads installed apps that have a launch intent and are not hidden, sorted by label.
 */
public class InstalledAppsLoader extends AsyncTaskLoader<ArrayList<AppModel>> {

    public ArrayList<AppModel> apps;
    public final PackageManager packageManager;
    public HiddenAppsDb hiddenPackagesStore;
    public PackageChangeReceiver packageReceiver;
    public List<String> hiddenPackages;

    public InstalledAppsLoader(Context context) {
        super(context);
        hiddenPackagesStore = new HiddenAppsDb(context);
        packageManager = context.getPackageManager();
    }

    @Override
    public void onCanceled(ArrayList<AppModel> data) {
    }

    @Override
    public void deliverResult(ArrayList<AppModel> allApps) {
        // Stored before delivery, so a later start can deliver it again without reloading.
        apps = allApps;
        if (isStarted()) {
            super.deliverResult(allApps);
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onStartLoading() {
        // First, deliver any previously loaded data.
        if (apps != null) {
            deliverResult(apps);
        }
        // Created only once, because each new receiver registers itself again. onReset() unregisters it
        // and nulls it, so the next start registers afresh.
        if (packageReceiver == null) {
            packageReceiver = new PackageChangeReceiver(this);
        }
        // take and clear the content-changed flag; load if it was set or nothing is loaded yet
        boolean contentChanged = takeContentChanged();
        if (contentChanged || apps == null) {
            forceLoad();
        }
    }

    @Override
    public void onReset() {
        // Stop monitoring for changes.
        onStopLoading();
        // At this point we can release the resources associated with 'apps' if needed.
        if (apps != null) {
            // Clearing this makes the next start reload, because apps == null triggers a load.
            apps = null;
        }
        // Stop listening for package added/changed/removed events
        if (packageReceiver != null) {
            getContext().unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }

    @Override
    public ArrayList<AppModel> loadInBackground() {
        List<ApplicationInfo> installedInfos = packageManager.getInstalledApplications(0);
        if (installedInfos == null) {
            installedInfos = new ArrayList<>();
        }

        Context context = getContext();
        // Read on every load, so changes to the hidden list show up at the next reload.
        hiddenPackages = hiddenPackagesStore.getHiddenPackages();
        ArrayList<AppModel> entries = new ArrayList<>(installedInfos.size());
        // keep only launchable apps that are not hidden
        for (int i = 0; i < installedInfos.size(); i++) {
            String packageName = installedInfos.get(i).packageName;
            PackageManager pm = context.getPackageManager();
            // Apps without a launch intent are skipped. Hidden apps are matched by exact package
            // name.
            if (pm.getLaunchIntentForPackage(packageName) != null) {
                if(!hiddenPackages.contains(packageName)){
                    AppModel entry = new AppModel(context, installedInfos.get(i));
                    // The label is loaded here so the comparator can sort by it.
                    entry.loadLabel(context);
                    entries.add(entry);
                }
            }
        }
        Collections.sort(entries, NAME_COMPARATOR);
        return entries;
    }

    // The sort order for comparisons.
    public static final Comparator<AppModel> NAME_COMPARATOR = new Comparator<AppModel>() {
        // Created for the default locale when the class loads, so later locale changes do not
        // affect the sort order.
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(AppModel object1, AppModel object2) {
            return collator.compare(object1.getLabel(), object2.getLabel());
        }
    };

}
