/*
 * Checked-change listener bound to RegisterActivity; its callback is empty, so checking or
 * unchecking does nothing here.
 */
package com.braletor.friendzone.ui;

import android.widget.CompoundButton;

class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	RegisterCheckedListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}


	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
