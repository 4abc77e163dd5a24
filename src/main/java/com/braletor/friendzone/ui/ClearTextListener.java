/*
 * Clears the holder's inputView when the bound view is clicked; setText(null) leaves the field
 * empty.
 */
package com.braletor.friendzone.ui;

import android.view.View;

class ClearTextListener implements View.OnClickListener {

	private final ActionBarAdapter holder;

	ClearTextListener(ActionBarAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.inputView.setText(null);
	}
}
