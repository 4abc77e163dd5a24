/*
 * Reacts to the comment input panel being shown, hidden or dismissed, and drives the activity's
 * voice recorder and shared flags. Showing the panel prepares and resets the recorder, zeroes the
 * duration and posts message 0 to voiceHandler. Hiding or dismissing clears inputShown, drops any
 * pending record task and stops the recorder. Each method returns false.
 */
package com.braletor.friendzone.ui;

import android.os.Message;

import com.braletor.mn.ui.chatting.InputHideListener;
import com.braletor.mn.ui.chatting.InputShowListener;
import com.braletor.mn.ui.chatting.InputStateListener;

class ChattingInputListener implements InputStateListener, InputShowListener,
		InputHideListener {
	final UserInfoActivity activity;

	ChattingInputListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onInputShow() {

		activity.commentFooter.showVoicePopup(activity.listView.getHeight());
		// inputShown stops repeated show events from preparing the recorder again until a hide or
		// dismiss clears the flag.
		if(!activity.inputShown){
			activity.inputShown = true;
			if(!activity.voiceRecorder.isRecording()){
				activity.voiceRecorder.prepare(activity);
				activity.voiceRecorder.reset();
				activity.voiceDurationMillis = 0;
				Message msg = activity.voiceHandler.obtainMessage();
				msg.what = 0;
				msg.sendToTarget();
			}
		}

		return false;
	}

	@Override
	public boolean onInputHide() {
		activity.commentFooter.resetVoiceState();
		activity.inputShown = false;
		// Hide sets voiceMode to 1 and dismiss sets it to 2; apart from that the two paths match.
		activity.voiceMode = 1;
		if (activity.voiceRecorder.isRecording()) {
			activity.voiceRecorder.stop();
		} else {
			activity.voiceHandler.removeCallbacks(activity.pendingRecordTask);
			activity.voiceRecorder.stop();
		}
		return false;
	}

	@Override
	public boolean onInputDismiss() {
		activity.commentFooter.resetVoiceState();
		activity.inputShown = false;
		activity.voiceMode = 2;
		if(activity.voiceRecorder.isRecording()){
			activity.voiceRecorder.stop();
		}else{
			activity.voiceHandler.removeCallbacks(activity.pendingRecordTask);
			activity.voiceRecorder.stop();
		}
		return false;
	}
}
