/*
 * Caches the views of one search row of type 0 or 1. SearchResultAdapter.getView finds them once,
 * when the view is inflated, and gets them back later through the view's tag.
 */
package com.braletor.friendzone.ui;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;

class SearchItemViewHolder {
	public RelativeLayout container;
	public CircleImageView avatar;
	public TextView addressText;
	public Button actionButton;
	public TextView nameText;
	public TextView extraText;
	final SearchResultAdapter adapter;
	public RelativeLayout actionLayout;

	SearchItemViewHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
}
