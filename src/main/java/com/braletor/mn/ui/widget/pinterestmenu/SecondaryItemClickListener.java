package com.braletor.mn.ui.widget.pinterestmenu;

import android.view.View;

/**
 * 	Interface definition for a callback to be invoked when a view is clicked.
 */
public interface SecondaryItemClickListener {
	/**
	 * Called when a view has been clicked.
	 *
	 * @param v The view that was clicked.
	 */
	void onItemClick(View v);
}
