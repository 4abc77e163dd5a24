/*
 * Handler callback that answers message 0 with a 100 ms vibration and then posts activity.runnable
 * to audioHandler. It returns true, so every message counts as handled.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import android.os.Message;

class RegisterVibrateHandlerCallback implements Handler.Callback {

	final RegisterActivity activity;

	RegisterVibrateHandlerCallback(RegisterActivity registerActivity) {
		activity = registerActivity;
	}


	public boolean handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 0:
			activity.mVibrator.vibrate(100L);
			activity.audioHandler.post(activity.runnable);
		}
		return true;
	}
}
