/*
 * Lists installed apps in an ArrayAdapter with a checkbox per row and keeps two HiddenAppsDb
 * stores in step with those checkboxes: per-position checked states and the list of hidden
 * packages. addAll seeds unchecked state rows on first load, getView rereads both stores on each
 * row bind to set the checkbox, and the click handler writes the change to both stores and sends a
 * local broadcast with "true" or "false". The apps field mirrors the adapter's own items so the
 * click handler can look an app up by position.
 */
package app.hider.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.apphider.R;
import com.app.apphider.models.Appmode1;

import app.hider.db.HiddenAppsDb;
import app.hider.icons.IconUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AppListAdapter extends ArrayAdapter<Appmode1> {

    public Context context;
    public String currentState;
    public View convertView;
    public ArrayList<Appmode1> apps = new ArrayList<Appmode1>();
    public List<String> selectedIds;
    public HiddenAppsDb db;
    public Appmode1 currentApp;
    public List<String> checkedStates;

    public AppListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
        this.context = context;
        db = new HiddenAppsDb(context);
        // Read once here. getView replaces it with the hidden packages, so addAll rereads the stored
        // states to decide whether state rows still need to be created.
        selectedIds = db.getCheckedStates();
    }

    /**
     * Both the adapter items and the mirror list are cleared together so their positions keep
     * matching; a null list leaves both empty.
     */
    public void updateList(final ArrayList<Appmode1> list) {
        clear();
        apps.clear();
        if (list != null)
            addAll(list);
    }

    @Override
    public void addAll(Collection<? extends Appmode1> collection) {
        super.addAll(collection);
        apps.addAll(collection);
        // On first load, store an unchecked state row for every app
        if (db.getCheckedStates().size() <= 0) {
            for (int i = 0; i < apps.size(); i++) {
                // Seeded rows use the list index as their id string, e.g. the third app gets "2",
                // "false" and its package name.
                db.insertState("" + i, "false", apps.get(i).getPackageName());
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both stores are queried afresh for every row drawn, so each bind reflects the latest
        // clicks.
        selectedIds = db.getHiddenPackages();
        checkedStates = db.getCheckedStates();
        this.convertView = convertView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;

        // A row is inflated only when no recycled view is offered; a recycled view brings its
        // ViewHolder in its tag, which avoids repeated findViewById calls.
        if (this.convertView == null) {
            this.convertView = inflater.inflate(R.layout.items, parent, false);

            holder = new ViewHolder();
            holder.icon = this.convertView.findViewById(R.id.icon);

            holder.label = this.convertView.findViewById(R.id.packagename);
            holder.checkBox = this.convertView.findViewById(R.id.clickpackage_checkbox);


            this.convertView.setTag(holder);

        } else {
            holder = (ViewHolder) this.convertView.getTag();
        }

        holder.checkBox.setId(position);

        holder.label.setId(position);
        currentApp = getItem(position);

        try {
            // States are read by list position, so they match apps only while the stored order
            // follows the adapter's order. A position with no entry, such as a newly installed
            // app's, reads as unchecked.
            currentState = checkedStates.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            currentState = "false";
        }


        // contains rather than equals, so any stored state text that includes "true" counts as
        // checked.
        if (currentState.contains("true")) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.label.setText(currentApp.getAppName());
        holder.icon.setImageDrawable(IconUtils.normalizeIcon(currentApp.getIcon(), context));

        // Once any package is hidden, membership in the hidden list overrides the positional
        // state, e.g. with hidden ["a.b"] the row for a.b shows checked and every other row
        // unchecked whatever its state says.
        if (!selectedIds.isEmpty()) {
            holder.checkBox.setChecked(selectedIds.contains(currentApp.getPackageName()));
        }
        // A fresh listener replaces the previous one on each bind, so a recycled checkbox acts on
        // the position captured for this bind.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.checkBox.isChecked()) {
                    // Checking stores position, package and name as a hidden app, broadcasts, then
                    // marks the state true; unchecking removes the hidden entry by app name rather
                    // than package, marks the state false, then broadcasts.
                    db.addHiddenApp(position + "", apps.get(position).getPackageName(), apps.get(position).getAppName());
                    broadcastState("true");
                    db.updateState(apps.get(position).getPackageName(), "true");
                } else {
                    db.removeHiddenApp(apps.get(position).getAppName());
                    db.updateState(apps.get(position).getPackageName(), "false");
                    broadcastState("false");
                }
            }
        });

        return this.convertView;
    }

    /**
     * Receivers registered through LocalBroadcastManager for the action "custom-event-name" get
     * the state string under the "message" extra, and the broadcast stays within this app's
     * process.
     */
    public void broadcastState(String state) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", state);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }


    /**
     * Holds one row's views so a recycled row skips the lookups; it is stored in the row view's
     * tag.
     */
    public static class ViewHolder {
        public CheckBox checkBox;
        public ImageView icon;
        public TextView label;
    }

}
