/*
 * Shows apps as icon-and-label rows. Tapping an icon launches the app, and a long press opens a
 * confirmation dialog whose YES button starts the system uninstall screen. Rows reuse inflated
 * views through a ViewHolder kept in the view's tag. The dialog is assembled by setting fields on
 * a MaterialDialogBuilder directly, and the latest builder is kept in confirmDialog so both button
 * listeners can dismiss it.
 */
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

import material.dialog.DrawableIds;
import material.dialog.MaterialDialogBuilder;

import java.util.ArrayList;
import java.util.Collection;

public class AppAdapter extends ArrayAdapter<AppModel> {

	public final LayoutInflater inflater;
	public Context context;
	public MaterialDialogBuilder confirmDialog;

    public AppAdapter(Context context) {
	    super(context, android.R.layout.simple_list_item_2);
		inflater = LayoutInflater.from(context);
		this.context = context;
    }

	/**
	 * Clears first so the adapter mirrors only the given list; a null list leaves it empty.
	 */
	public void replaceItems(ArrayList<AppModel> items) {
		clear();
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
	    // A recycled row already carries its holder in the tag, so view lookups run only for newly
	    // inflated rows.
	    if (convertView == null) {
		    convertView = inflater.inflate(R.layout.list_item_icon_text, parent, false);
		    holder = new ViewHolder();
		    holder.icon = convertView.findViewById(R.id.icon);
		    holder.label = convertView.findViewById(R.id.text);
		    convertView.setTag(holder);
	    } else {
		    holder = (ViewHolder) convertView.getTag();
	    }

        final AppModel model = getItem(position);
        holder.label.setText(model.getLabel());
	    Drawable icon = IconUtils.normalizeIcon(model.getIcon(), getContext());
	    holder.icon.setImageDrawable(icon);


		// Listeners are set again on every bind so that a recycled row acts on the app it now
		// shows, not the one it showed before.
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
				// Apps without a launch intent do nothing on tap.
				if (i != null) {
					context.startActivity(i);
				}
			}
		});

        return convertView;
    }

	public void confirmUninstall(AppModel app) {

		// Copied into a final local so the YES listener can still use it after this method
		// returns.
		final String packageName = app.getPackageName();
		MaterialDialogBuilder dialog = new MaterialDialogBuilder(context);

		// Title and message are also pushed to an already shown dialog
		dialog.titleText = "Uninstall App";
		if (dialog.controller != null) {
			dialog.controller.setTitle("Uninstall App");
		}
		dialog.messageText = "Are you sure you want to Uninstall it ?";
		if (dialog.controller != null) {
			dialog.controller.setMessage("Are you sure you want to Uninstall it ?");
		}

		View.OnClickListener yesListener = new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DELETE);
				// The package: URI tells ACTION_DELETE which app to remove; the system then runs
				// its own uninstall prompt.
				intent.setData(Uri.parse("package:" + packageName));


				context.startActivity(intent);

				// confirmDialog is read when the button is pressed, so it refers to the most
				// recently built dialog.
				confirmDialog.dialog.dismiss();
			}
		};
		// The confirming button; its layout params are replaced below by ones with margins of 2,
		// 0, 12 and 9 dp on the left, top, right and bottom.
		dialog.firstButton = new Button(dialog.context);
		LinearLayout.LayoutParams yesParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.firstButton.setLayoutParams(yesParams);
		dialog.firstButton.setBackgroundResource(DrawableIds.button);
		dialog.firstButton.setTextColor(Color.argb(255, 35, 159, 242));
		dialog.firstButton.setText("YES");
		dialog.firstButton.setGravity(Gravity.CENTER);
		dialog.firstButton.setTextSize(14.0F);
		LinearLayout.LayoutParams yesMargins = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		yesMargins.setMargins(dialog.dpToPx(2.0F), 0, dialog.dpToPx(12.0F), dialog.dpToPx(9.0F));
		dialog.firstButton.setLayoutParams(yesMargins);
		dialog.firstButton.setOnClickListener(yesListener);
		// On Lollipop or later the drawable background is swapped for transparent, so
		// DrawableIds.button shows only on earlier releases.
		if (MaterialDialogBuilder.isLollipopOrLater()) {
			dialog.firstButton.setBackgroundResource(android.R.color.transparent);
		}

		View.OnClickListener cancelListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dialog.dismiss();
			}
		};
		// The cancel button only closes the dialog and keeps plain wrap-content params, with no
		// extra margins.
		dialog.secondButton = new Button(dialog.context);
		dialog.buttonLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.secondButton.setLayoutParams(dialog.buttonLayoutParams);
		dialog.secondButton.setBackgroundResource(DrawableIds.button);
		dialog.secondButton.setText("CANCEL");
		dialog.secondButton.setTextColor(Color.argb(222, 0, 0, 0));
		dialog.secondButton.setTextSize(14.0F);
		dialog.secondButton.setGravity(Gravity.CENTER);
		dialog.secondButton.setOnClickListener(cancelListener);
		if (MaterialDialogBuilder.isLollipopOrLater()) {
			dialog.secondButton.setBackgroundResource(android.R.color.transparent);
		}

		// Must be assigned before either button can be clicked, since both listeners dismiss
		// through this field.
		confirmDialog = dialog;

		// Build the dialog window the first time, show the existing one afterwards
		if (!dialog.dismissed) {
			dialog.controller = dialog.new DialogController();
		} else {
			dialog.dialog.show();
		}
		// Set after either branch, so using this same builder again takes the show path instead of
		// building another window.
		dialog.dismissed = true;

	}


	/**
	 * Caches a row's icon and label views so rebinding skips findViewById.
	 */
	public static class ViewHolder {
	    public ImageView icon;
	    public TextView label;
    }
}
