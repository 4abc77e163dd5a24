package com.braletor.mn.ui.bdMapLocation;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View references for one result row, kept as the row's tag for reuse.
 */
public class SearchResultHolder {
	final SearchResultAdapter owner;
	public ImageView icon;
	public TextView name;
	public TextView address;
	public RelativeLayout container;

	public SearchResultHolder(SearchResultAdapter adapter) {
		owner = adapter;
	}
}
