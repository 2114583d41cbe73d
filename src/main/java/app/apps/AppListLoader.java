package app.apps;

import androidx.loader.content.AsyncTaskLoader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.hider.db.HiddenAppsDb;
import app.hider.receiver.PackageChangeReceiver;

import com.app.apphider.models.Appmode1;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the installed apps that have a launch intent, sorted by label, and keeps the last list so
 * it can be handed out again without a reload.
 */
public class AppListLoader extends AsyncTaskLoader<ArrayList<Appmode1>> {
	
	/**
	 * Used to sort a list according to application labels
	 */
	public static final Comparator<Appmode1> APP_NAME_COMPARATOR = new Comparator<Appmode1>() {
		/**
		 * Locale-sensitive comparison of labels
		 */
		public final Collator collator = Collator.getInstance();
		
		/**
		 * Compares the labels of two applications
		 * @param object1 First object
		 * @param object2 Second object
		 */
		@Override
		public int compare(Appmode1 object1, Appmode1 object2) {
			// Collator compares by the default locale's rules, not by raw character codes, so
			// accented and mixed-case labels sort in the order users expect.
			return collator.compare(object1.getLabel(), object2.getLabel());
		}
	};
	
	/**
	 * Stores the loaded app list
	 */
	public ArrayList<Appmode1> apps;
	
	/**
	 * Detects changes in packages
	 */
	public PackageChangeReceiver packageReceiver;
	
	public HiddenAppsDb dbHelper;
	
	/**
	 * Package manager for accessing installed applications
	 */
	public final PackageManager packageManager;
	
	/**
	 * Constructor
	 * @param context Context used to get package manager
	 */
	public AppListLoader(Context context) {
		super(context);

		dbHelper =new HiddenAppsDb(context);

		packageManager = context.getPackageManager();
	}

	/**
	 * Called when there is new data to deliver to the client.
	 */
	public void deliverApps(ArrayList<Appmode1> apps) {
		// The list is cached even when it is not delivered, so a later start can hand it out
		// without loading again.
		this.apps = apps;
		
		// Delivers apps to the registered listener once started
		if (isStarted()) {
			super.deliverResult(apps);
		}
	}
	
	@Override
	public void deliverResult(ArrayList<Appmode1> data) {
		deliverApps(data);
	}
	
	@Override
	public void onReset() {
		// Ensure the loader is stopped
		onStopLoading();
		
		// Drop the loaded list
		if (apps != null) {
			apps = null;
		}
		
		// Unregister receiver
		if (packageReceiver != null) {
			getContext().unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
	}
	
	@Override
	public void onStartLoading() {
		// Deliver apps if we have already got them
		if (apps != null) {
			deliverApps(apps);
		}
		
		// Start watching for changes
		if (packageReceiver == null) {
			// One receiver per start cycle: the stop path unregisters it and nulls the field, so
			// the next start creates a fresh one.
			packageReceiver = new PackageChangeReceiver(this);
		}
		
		// Has the content changed since the app list was last built?
		boolean configChange = takeContentChanged();

		// A load is launched only when flagged or when nothing is cached; a cached list alone is
		// just redelivered above.
		if (configChange || apps == null) {
			// Launch the load
			forceLoad();
		}
	}
	
	@Override
	public void onStopLoading() {
		// Attempt to cancel the current load task
		cancelLoad();
	}

	@Override
	public void onCanceled(ArrayList<Appmode1> data) {

	}

	@Override
	public ArrayList<Appmode1> loadInBackground() {
		//get all packages with installed application;
		List<ApplicationInfo> appinfos = packageManager.getInstalledApplications(0);
		if (appinfos == null) {
			//if package manager doesn't provide packages, use an empty list
			appinfos = new ArrayList<ApplicationInfo>();
		}

		Context context = getContext();
		dbHelper.getHiddenPackages();


		// Capacity is the full installed count, and the launchable subset never exceeds it.
		ArrayList<Appmode1> listapps = new ArrayList<Appmode1>(appinfos.size());
		Appmode1 app;

		// Only apps that can be launched are listed
		for (int i = 0; i < appinfos.size(); i++) {
			if(context.getPackageManager().getLaunchIntentForPackage(appinfos.get(i).packageName) != null){
				app = new Appmode1(context, appinfos.get(i));
				app.loadLabel(context);
                listapps.add(app);
			}
		}

		// Sorting happens once per load, so every delivered list is already in label order.
		Collections.sort(listapps, APP_NAME_COMPARATOR);
		return listapps;
		
	}
}
