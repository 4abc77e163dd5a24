/*
 * Callback for the check code request during registration. When the task is queued it disables the
 * send button and starts a 60 second countdown. On failure it shows the server message and ends
 * the countdown; on success it writes the returned code into reg_noEt.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.CheckCode;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class RegisterCheckCodeTaskListener extends TaskCallback<CheckCode> {

	final RegisterActivity activity;

	RegisterCheckCodeTaskListener(RegisterActivity registerActivity,
			SparseArray callbacks) {
		super(callbacks);
		activity = registerActivity;
	}

	@Override
	public boolean replaceTask(BaseHttpTask<CheckCode> task, Integer priority) {
		activity.sendCodeButton.setEnabled(false);
		// countdownSeconds is static and is also set by RegisterCodeSendTaskListener and read by
		// RegisterCountdownHandler. It is set before countdownRunnable is handed to the executor,
		// so the countdown starts at 60.
		RegisterActivity.countdownSeconds = 60;
		MiniApplication.getExecutor().execute(activity.countdownRunnable);
		return super.replaceTask(task, priority);
	}


	public void onResult(TaskResult<CheckCode> result) {
		switch (result.getResultCode()) {
		default:
			break;
		case -1:
			Toast.makeText(activity, result.getMessage(),
					Toast.LENGTH_LONG).show();
			// Setting -1 before sending message 3 makes RegisterCountdownHandler restore the
			// button label and enable the button at once.
			RegisterActivity.countdownSeconds = -1;
			activity.countdownHandler.sendEmptyMessage(3);
			break;
		case 1:
			Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_LONG).show();
			// The returned code fills the code field directly.
			activity.reg_noEt.setText(result.getData().getCheckCode());
			break;
		}
		// The base onResult runs after the switch for every result code.
		super.onResult(result);
	}
}
