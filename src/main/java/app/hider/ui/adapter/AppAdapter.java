package app.hider.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.hider.icons.IconUtils;

import com.app.apphider.R;
import com.app.apphider.models.AppModel;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Adapter for the app list: a tap launches the app, and a long press asks to uninstall it.
 */
public class AppAdapter extends ArrayAdapter<AppModel> {

	public final LayoutInflater inflater;
	public Context context;
	public c.a.a.a_2 confirmDialog;

    public AppAdapter(Context context) {
	    // The layout passed to super is never used, because getView inflates its own row.
	    super(context, android.R.layout.simple_list_item_2);
		inflater = LayoutInflater.from(context);
		this.context = context;
    }

	public void replaceItems(ArrayList<AppModel> items) {
		clear();
		// A null list just leaves the adapter empty.
		if (items != null) {
			this.addAll(items);
		}
	}

	@Override
	public void addAll(Collection<? extends AppModel> collection) {
		super.addAll(collection);
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	    final ViewHolder holder;
	    // Rows are recycled. A new view and holder are created only when no view is passed in, and
	    // the holder is stored as the view's tag.
	    if (convertView == null) {
		    convertView = inflater.inflate(R.layout.list_item_icon_text, parent, false);
		    holder = new ViewHolder();
		    holder.icon = (ImageView) convertView.findViewById(R.id.icon);
		    holder.label = (TextView) convertView.findViewById(R.id.text);
		    convertView.setTag(holder);
	    } else {
		    holder = (ViewHolder) convertView.getTag();
	    }

        final AppModel model = getItem(position);
        holder.label.setText(model.getLabel());
	    Drawable icon = IconUtils.normalizeIcon(model.getIcon(), getContext());
	    holder.icon.setImageDrawable(icon);


		// Listeners are set on every bind, because a recycled row would otherwise still act on the
		// app it showed before.
		holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Uninstall

				confirmUninstall(model);
				return true;
			}
		});

		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i =	context.getPackageManager()
						.getLaunchIntentForPackage(model.getPackageName());
				// Apps without a launch intent are ignored on tap.
				if (i != null) {
					context.startActivity(i);
				}
			}
		});

        return convertView;
    }

	public void confirmUninstall(AppModel pi) {

		final String packageName = pi.getPackageName();
		c.a.a.a_2 dialog = new c.a.a.a_2(context);

		// Title and message are also pushed to an already shown dialog
		dialog.g = "Uninstall App";
		c.a.a.a_2.b_2 titleTarget = dialog.d;
		if (titleTarget != null) {
			titleTarget.b("Uninstall App");
		}
		dialog.i = "Are you sure you want to Uninstall it ?";
		c.a.a.a_2.b_2 messageTarget = dialog.d;
		if (messageTarget != null) {
			messageTarget.a("Are you sure you want to Uninstall it ?");
		}

		View.OnClickListener yesListener = new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DELETE);
				// ACTION_DELETE takes the app as a package URI: for package x.y the data is
				// "package:x.y".
				intent.setData(Uri.parse(new StringBuilder("package:").append(packageName)
						.toString()));


				// The dialog closes right after the uninstall screen starts. Whether the app is
				// actually removed is not tracked here.
				context.startActivity(intent);

				confirmDialog.c_4.dismiss();
			}
		};
		dialog.j = new Button(dialog.b);
		LinearLayout.LayoutParams yesParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.j.setLayoutParams(yesParams);
		dialog.j.setBackgroundResource(c.a.a.b_2.button);
		dialog.j.setTextColor(Color.argb(255, 35, 159, 242));
		dialog.j.setText("YES");
		dialog.j.setGravity(Gravity.CENTER);
		dialog.j.setTextSize(14.0F);
		LinearLayout.LayoutParams yesMargins = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		yesMargins.setMargins(dialog.a(2.0F), 0, dialog.a(12.0F), dialog.a(9.0F));
		dialog.j.setLayoutParams(yesMargins);
		dialog.j.setOnClickListener(yesListener);
		if (c.a.a.a_2.a()) {
			dialog.j.setBackgroundResource(android.R.color.transparent);
		}

		View.OnClickListener cancelListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.c_4.dismiss();
			}
		};
		dialog.l = new Button(dialog.b);
		dialog.k = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.l.setLayoutParams(dialog.k);
		dialog.l.setBackgroundResource(c.a.a.b_2.button);
		dialog.l.setText("CANCEL");
		dialog.l.setTextColor(Color.argb(222, 0, 0, 0));
		dialog.l.setTextSize(14.0F);
		dialog.l.setGravity(Gravity.CENTER);
		dialog.l.setOnClickListener(cancelListener);
		if (c.a.a.a_2.a()) {
			dialog.l.setBackgroundResource(android.R.color.transparent);
		}

		// Assigned before the dialog is shown, so both button listeners dismiss this dialog when
		// clicked.
		confirmDialog = dialog;

		// Build the dialog window the first time, show the existing one afterwards
		if (!dialog.m) {
			dialog.d = dialog.new b_2(null);
		} else {
			dialog.c_4.show();
		}
		dialog.m = true;

	}


	/**
	 * Caches a row's views so findViewById runs once per inflated row.
	 */
	public static class ViewHolder {
	    public ImageView icon;
	    public TextView label;
    }
}
