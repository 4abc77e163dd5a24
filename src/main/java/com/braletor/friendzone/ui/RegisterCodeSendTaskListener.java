/*
 * Callback for the request that sends a verification code. Queuing the task disables
 * sendCodeButton and starts a 60 second countdown on the app executor. A failure shows the server
 * message and stops the countdown; a success shows a fixed toast only.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class RegisterCodeSendTaskListener extends TaskCallback<Void> {

	final RegisterActivity activity;

	RegisterCodeSendTaskListener(RegisterActivity registerActivity,
			SparseArray callbacks) {
		super(callbacks);
		activity = registerActivity;
	}

	@Override
	public boolean replaceTask(BaseHttpTask<Void> task, Integer priority) {
		activity.sendCodeButton.setEnabled(false);
		// The shared static counter is reset to 60 before countdownRunnable starts, so a new
		// request restarts the countdown.
		RegisterActivity.countdownSeconds = 60;
		MiniApplication.getExecutor().execute(activity.countdownRunnable);
		return super.replaceTask(task, priority);
	}


	public void onResult(TaskResult<Void> result) {
		switch (result.getResultCode()) {
		default:
			break;
		case -1:
			Toast.makeText(activity, result.getMessage(),
					Toast.LENGTH_LONG).show();
			// -1 together with message 3 makes RegisterCountdownHandler put back the label and
			// enable the button.
			RegisterActivity.countdownSeconds = -1;
			activity.countdownHandler.sendEmptyMessage(3);
			break;
		case 1:
			Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_LONG).show();
			break;
		}
		super.onResult(result);
	}
}
