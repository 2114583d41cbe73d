/*
 * Lists hidden apps from two parallel lists, package names and labels, which must stay the same
 * length and order. Each row shows the label and the app's icon from the package manager. Its
 * button unhides the app in HiddenAppsDb and removes the entry from both lists, which are the
 * caller's own list objects, before refreshing the view.
 */
package app.hider.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.hider.db.HiddenAppsDb;

import com.app.apphider.R;

import java.util.List;

public class HiddenAppsAdapter extends BaseAdapter {

	public Context context;
	public HiddenAppsDb db;
	public List<String> packages;
	public List<String> labels;
	public View view;
    public Drawable icon ;

    public HiddenAppsAdapter(Context context,List<String> packageNames,List<String> labels ) {



		this.context=context;
		db = new HiddenAppsDb(context);
		this.packages = packageNames;
		this.labels = labels;
		
	}


	@Override
	public int getCount() {

		// The count comes from packages alone, so labels needs at least as many entries.
		return packages.size() ;
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself rather than a stored entry.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final HiddenHolder holder;


		view = convertView;

		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (view == null) {
			view =  layoutInflater.inflate(R.layout.hidden_items, parent, false);
			holder = new HiddenHolder();
			holder.icon = view.findViewById(R.id.icon);
		holder.removeButton = view.findViewById(R.id.clickpackage_checkbox);
			holder.label = view.findViewById(R.id.packagename);
			view.setTag(holder);
		}
		else
			holder = (HiddenHolder) view.getTag();


		holder.label.setText(labels.get(position));
        try {

			icon = context.getPackageManager().getApplicationIcon(packages.get(position));

		} catch (Exception e) {

			e.printStackTrace();
			// A package that can't be found, e.g. one uninstalled since it was hidden, falls back
			// to the default activity icon.
			icon = context.getPackageManager().getDefaultActivityIcon();
		}

		holder.icon.setImageDrawable( icon);

		holder.removeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unhide the app and drop it from the list
				db.removeHiddenApp(labels.get(position));
				db.setState(packages.get(position), "false");
				// Both lists drop the same index so they stay paired; notifyDataSetChanged rebinds
				// rows, giving later listeners the new positions.
				labels.remove(position);
				packages.remove(position);
                notifyDataSetChanged();
			}
		});


        

		return view;

	}

	/**
	 * Caches a row's remove button, icon and label views between binds.
	 */
	public static class HiddenHolder {
        public Button removeButton;
		public ImageView icon;
		public TextView label;
	}

}
