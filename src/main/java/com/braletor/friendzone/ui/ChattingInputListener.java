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

		// The list height is passed on every show, even when the input was already marked as
		// shown.
		activity.inputBar.onKeyboardShown(activity.listView.getHeight());
		// The monitor is attached and started only on the first show. inputState is reset and
		// message 0 is posted to the handler.
		if(!activity.inputShown){
			activity.inputShown = true;
			if(!activity.inputMonitor.isRunning()){
				activity.inputMonitor.attach(activity);
				activity.inputMonitor.start();
				activity.inputState = 0;
				Message msg = activity.handler.obtainMessage();
				msg.what = 0;
				msg.sendToTarget();
			}
		}

		return false;
	}

	@Override
	public boolean onInputHide() {
		activity.inputBar.onKeyboardHidden();
		activity.inputShown = false;
		// Hide sets type 1 and dismiss sets type 2; otherwise the two paths are identical.
		activity.inputHideType = 1;
		// If the monitor is not running, a pending delayRunnable is removed. stop() is called in
		// both cases.
		if (activity.inputMonitor.isRunning()) {
			activity.inputMonitor.stop();
		} else {
			activity.handler.removeCallbacks(activity.delayRunnable);
			activity.inputMonitor.stop();
		}
		return false;
	}

	@Override
	public boolean onInputDismiss() {
		activity.inputBar.onKeyboardHidden();
		activity.inputShown = false;
		activity.inputHideType = 2;
		if(activity.inputMonitor.isRunning()){
			activity.inputMonitor.stop();
		}else{
			activity.handler.removeCallbacks(activity.delayRunnable);
			activity.inputMonitor.stop();
		}
		return false;
	}
}
