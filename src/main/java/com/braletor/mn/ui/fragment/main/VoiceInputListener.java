package com.braletor.mn.ui.fragment.main;

import android.os.Message;

import com.braletor.mn.ui.chatting.InputHideListener;
import com.braletor.mn.ui.chatting.InputShowListener;
import com.braletor.mn.ui.chatting.InputStateListener;

/**
 * Reacts to the input opening, closing or being canceled. Close and cancel differ only in
 * hideReason: 1 versus 2.
 */
class VoiceInputListener implements InputStateListener, InputShowListener, InputHideListener {

	final MeFragment fragment;

	VoiceInputListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onInputShow() {
		// The input bar gets the list height before the keyboard state changes.
		fragment.inputBar.showVoicePopup(fragment.listView.getHeight());
		// keyboardShown stops repeated open callbacks from starting the recorder more than once
		// per open.
		if (!fragment.keyboardShown) {
			fragment.keyboardShown = true;
			if (!fragment.recorder.isRecording()) {
				fragment.recorder.prepare(fragment);
				fragment.recorder.reset();
				fragment.recordedMillis = 0;

				// what 0 is handled by RecordStartHandlerCallback, which posts startRecordingRunnable.
				Message m = fragment.handler.obtainMessage();
				m.what = 0;
				m.sendToTarget();
			}
		}

		return false;
	}

	@Override
	public boolean onInputHide() {
		fragment.inputBar.resetVoiceState();
		fragment.keyboardShown = false;

		fragment.hideReason = 1;

		// Both branches stop the controller. Only when it is not running is a pending
		// startRecordingRunnable also removed.
		if (fragment.recorder.isRecording()) {
			fragment.recorder.stop();
		} else {
			fragment.handler.removeCallbacks(fragment.startRecordingRunnable);
			fragment.recorder.stop();
		}

		return false;
	}

	@Override
	public boolean onInputDismiss() {
		fragment.inputBar.resetVoiceState();
		fragment.keyboardShown = false;

		fragment.hideReason = 2;

		if (fragment.recorder.isRecording()) {
			fragment.recorder.stop();
		} else {
			fragment.handler.removeCallbacks(fragment.startRecordingRunnable);
			fragment.recorder.stop();
		}

		return false;
	}
}
