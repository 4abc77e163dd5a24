/*
 * Holds the title view of the header row that SearchResultAdapter.getView builds.
 */
package com.braletor.friendzone.ui;

import android.widget.TextView;

class HeaderViewHolder {
	final SearchResultAdapter adapter;

	HeaderViewHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView title;
}
