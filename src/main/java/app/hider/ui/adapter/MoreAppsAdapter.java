/*
 * RecyclerView adapter that shows RadioModel entries, each as a title and a logo loaded with
 * Glide.
 */
package app.hider.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.app.apphider.R;
import com.app.apphider.models.RadioModel;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter {
	public List<RadioModel> items;
	public LayoutInflater inflater = null;
	public Context context;

	public MoreAppsAdapter(Context c, List<RadioModel> items) {
		this.items = items;
		this.context = c;


		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final MoreAppHolder holder = (MoreAppHolder) viewHolder;
		holder.title.setText(items.get(position).getAppName());
		// Selecting the title lets a TextView set up for marquee scroll a long app name.
		holder.title.setSelected(true);

		// Glide loads the logo in the background into the row's image view, tying the request to
		// the adapter's context.
		Glide.with(context).load(items.get(position).getAppLogo()).into(holder.icon);
		System.gc();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// A single holder type is used for every row, which lets onBindViewHolder cast without
		// checking the view type.
		return new MoreAppHolder(inflater.inflate(R.layout.custom_moreapp, viewGroup, false));
	}

	public class MoreAppHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public ImageView icon;

		public MoreAppHolder(View view) {
			super(view);
			icon = view.findViewById(R.id.imgmore);
			title = view.findViewById(R.id.adstitle);
		}

	}

}
