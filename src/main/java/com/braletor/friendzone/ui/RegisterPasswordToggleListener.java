/*
 * Switches reg_password between plain and masked display as the toggle is checked or unchecked.
 */
package com.braletor.friendzone.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class RegisterPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	RegisterPasswordToggleListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}


	public void onCheckedChanged(CompoundButton button,
                                 boolean isChecked) {
		// The selection end is read before the change and set again after it, so the cursor stays
		// at the same place in the password.
		int i = activity.reg_password.getSelectionEnd();
		activity.reg_password
				.setTransformationMethod(isChecked ? HideReturnsTransformationMethod
						.getInstance() : PasswordTransformationMethod
						.getInstance());
		activity.reg_password.setSelection(i);
	}
}
