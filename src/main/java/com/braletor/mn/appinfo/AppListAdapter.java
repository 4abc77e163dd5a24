/*
 * Lists packages as rows that show each application's icon and label. Both are read through the
 * host context's PackageManager each time a row is bound. Rows reuse the chat-room list item
 * layout. A holder stored in the row's tag saves repeated findViewById lookups when the list
 * recycles a view.
 */
package com.braletor.mn.appinfo;

import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.ui.widget.CircleImageView;

import java.util.List;

class AppListAdapter extends BaseAdapter {
	final AppListHost owner;
	private List<PackageInfo> packages;
	private LayoutInflater inflater;

	/**
	 * The raw List is stored as given and must hold PackageInfo objects, since getView reads
	 * applicationInfo from each entry.
	 */
	public AppListAdapter(final AppListHost owner, List packages) {
		this.owner = owner;
		this.packages = packages;
		this.inflater = LayoutInflater.from(owner.context);
	}

	public int getCount() {
		return packages.size();
	}

	public Object getItem(int position) {
		return packages.get(position);
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent, so the item root's layout parameters are not resolved
			// against the list.
			convertView = getInflater().inflate(
					R.layout.activity_chat_rooms_listview_item, null);
			holder = new AppViewHolder(this);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.listview_item_container);
			holder.icon = (CircleImageView) convertView
					.findViewById(R.id.app_icon);
			holder.label = (TextView) convertView.findViewById(R.id.room_name);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		holder.icon.setImageDrawable(packages.get(position).applicationInfo
				.loadIcon(owner.context.getPackageManager()));
		holder.label.setText(owner.context.getPackageManager()
				.getApplicationLabel(packages.get(position).applicationInfo));

		return convertView;
	}
}
