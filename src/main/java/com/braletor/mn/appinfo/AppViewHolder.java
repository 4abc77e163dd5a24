/*
 * Caches one app row's icon, label and container views, and keeps the adapter that created them.
 */
package com.braletor.mn.appinfo;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;

class AppViewHolder {
	public CircleImageView icon;
	public TextView label;
	public LinearLayout container;

	final AppListAdapter adapter;

	AppViewHolder(final AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
