/*
 * Caches the two text views of the hint row that SearchResultAdapter shows when a search finds
 * nothing.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.widget.TextView;

public class SearchHintHolder {
	final SearchResultAdapter owner;
	public TextView title;
	public TextView subtitle;

	public SearchHintHolder(SearchResultAdapter adapter) {
		owner = adapter;
	}
}
