/*
 * Handles LoginActivity's handler messages: message 0 posts the activity's stopRecordingTask to
 * its voiceHandler, and every message is reported handled by returning true.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import android.os.Message;

class LoginHandlerCallback implements Handler.Callback {
	final LoginActivity activity;
	
	LoginHandlerCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
			case 0:
				activity.voiceHandler.post(activity.stopRecordingTask);
				break;
		}
		return true;
	}
}
