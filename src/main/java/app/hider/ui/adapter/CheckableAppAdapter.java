/*
 * Lists installed apps with a checkbox each and records the choices in HiddenAppsDb: checking
 * hides an app, unchecking unhides it. The adapter keeps its own copy of the items in apps, which
 * the checkbox listeners index by position. Each bind reloads the hidden packages and the
 * per-position states from the database. A row's box follows its stored state, but while any app
 * is hidden, membership in the hidden list decides instead.
 */
package app.hider.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.hider.db.HiddenAppsDb;
import app.hider.icons.IconUtils;

import com.app.apphider.R;
import com.app.apphider.models.Appmode1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CheckableAppAdapter extends ArrayAdapter<Appmode1> {

	public Context context;
	/**
	 * Mirrors the adapter's items in the same order, so a position in the click listener maps to
	 * the app shown in that row.
	 */
	public ArrayList<Appmode1> apps = new ArrayList<Appmode1>();
	public HiddenAppsDb db;
	public List<String> savedPackages;
	public List<String> checkedStates;
	public String currentState;
	public Appmode1 currentItem;
	public View currentView;

    public CheckableAppAdapter(Context context) {
	    super(context, android.R.layout.simple_list_item_2);
		this.context=context;
		db=new HiddenAppsDb(context);
		// After the first getView this holds hidden packages instead of states, so addAll rereads
		// the stored states.
		savedPackages = db.getStates();
	}
	
	

	public void replaceItems(ArrayList<Appmode1> items) {
		clear();
		// Both lists are cleared together so the copy stays aligned with the adapter.
		apps.clear();
		if (items != null) {
				this.addAll(items);
		}
	}
	@Override
	public void addAll(Collection<? extends Appmode1> collection) {
			super.addAll(collection);
			apps.addAll(collection);

		// Nothing stored yet: every app starts out unchecked
		if(db.getStates().size() <= 0){
			for(int counter = 0; counter < apps.size(); counter++){
				// States are keyed by position as text, e.g. the third app gets "2", with "false"
				// and its package name.
				db.insertState("" + counter, "false", apps.get(counter).getPackageName());
			}
		}
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Read on every bind, so a change made by a click shows the next time a row is drawn.
		savedPackages = db.getHiddenPackages();
		checkedStates = db.getStates();

		final GridHolder gridHolder;

		currentView = convertView;

		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (currentView == null) {
			currentView =  layoutInflater.inflate(R.layout.items_gridview, parent, false);
			gridHolder = new GridHolder();
			gridHolder.icon = currentView.findViewById(R.id.icon);
			gridHolder.name = currentView.findViewById(R.id.packagename);
			gridHolder.checkBox = currentView.findViewById(R.id.clickpackage_checkbox);
			currentView.setTag(gridHolder);
		}
		else
			gridHolder = (GridHolder) currentView.getTag();

		// Ids follow the position, so a recycled row takes the id of the row it now shows.
		gridHolder.checkBox.setId(position);
		gridHolder.name.setId(position);

		currentItem = getItem(position);

		try {
			// If no state exists at this position, the exception is logged and the row reads as
			// unchecked.
			currentState = checkedStates.get(position);
		} catch (Exception e) {
			e.printStackTrace();
			currentState = "false";
		}
		// contains rather than equals, so any stored value that includes "true" counts as checked.
		if(currentState.contains("true"))
			gridHolder.checkBox.setChecked(true);
		else
			gridHolder.checkBox.setChecked(false);



        gridHolder.name.setText(currentItem.getLabel());
		Drawable icon = IconUtils.normalizeIcon(currentItem.getIcon(), context);
		gridHolder.icon.setImageDrawable(icon);


		// Hidden packages override the stored state
		if (!savedPackages.isEmpty()) {
			 // E.g. with only com.a hidden, com.b's row is unchecked even if its stored state says
			 // true; with nothing hidden the stored state stands.
			 gridHolder.checkBox.setChecked(savedPackages.contains(currentItem.getPackageName()));
		}

		gridHolder.checkBox.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A click has already toggled the box, so isChecked gives the new state.
                if(gridHolder.checkBox.isChecked())
                {
                    // Hiding stores the position, package and label, while unhiding removes by
                    // label, so the label identifies the hidden entry for removal.
                    db.addHiddenApp(""+position, apps.get(position).getPackageName(), apps.get(position).getLabel());
                    db.setState(apps.get(position).getPackageName(),"true");
                }
                else
                {
                    db.removeHiddenApp(apps.get(position).getLabel());
                    db.setState(apps.get(position).getPackageName(), "false");
                }

            }
        });



		return currentView;




	}


	/**
	 * Caches a row's icon, checkbox and name views between binds.
	 */
	public static class GridHolder {
		public ImageView icon;
		public CheckBox checkBox;
		public TextView name;
	}

}
