/*
 * Dialog listener for re-recording. Confirm logs an event and then calls reSetRecord; cancel does
 * nothing.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.dialog.listener.DialogActionListener;
import com.braletor.mn.util.EventLogger;

class RegisterReRecordDialogListener implements DialogActionListener {

	final RegisterActivity activity;

	RegisterReRecordDialogListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}


	public void onCancel() {}


	public void onConfirm() {
		EventLogger.logEvent("registerReRecord_dialog_ok_Btn");
		activity.reSetRecord();
	}
}
