/*
 * Handles the result of the registration info request. On success it needs a token and all three
 * recorded voice paths. With all of them present it keeps the result in regInfo and uploads the
 * three voice files through UploadVoiceTask with request code 1005, reporting to voidCallback.
 * Otherwise it shows a toast naming what is missing.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.model.RegisterInfo;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.request.UploadVoiceTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.util.StringUtil;

class RegisterInfoTaskListener extends TaskCallback<RegisterInfo> {

	final RegisterActivity activity;

	RegisterInfoTaskListener(RegisterActivity registerActivity,
			SparseArray callbacks) {
		super(callbacks);
		activity = registerActivity;
	}

	/**
	 * Passes straight through to the base class, with no UI change on queueing.
	 */
	@Override
	public boolean replaceTask(BaseHttpTask<RegisterInfo> task,
                               Integer priority) {
		return super.replaceTask(task, priority);
	}


	public void onResult(TaskResult<RegisterInfo> result) {
		switch (result.getResultCode()) {
		default:
			break;
		case 1:
			// All four values must be non-empty before anything is stored or uploaded. The upload
			// also sends the email field text and the activity's nonce along with the new token.
			if (!StringUtil.isEmpty(result.getData().getToken())
					&& !StringUtil.isEmpty(activity.voicePath1)
					&& !StringUtil.isEmpty(activity.voicePath2)
					&& !StringUtil.isEmpty(activity.voicePath3)) {
				activity.regInfo = result.getData();
				new UploadVoiceTask(activity, activity.voidCallback, 1005).uploadVoice(
						activity.reg_editEmail.getText().toString(), activity.nonce,
						result.getData().getToken(),
						activity.voicePath1,
						activity.voicePath2, activity.voicePath3);
			}
			// A missing recording wins over a missing token when choosing the toast. When all four
			// are present no toast is shown.
			if (StringUtil.isEmpty(activity.voicePath1)
					|| StringUtil.isEmpty(activity.voicePath2)
					|| StringUtil.isEmpty(activity.voicePath3)) {
				Toast.makeText(activity, "请录制语音密码", Toast.LENGTH_LONG).show();
			} else if (StringUtil.isEmpty(result.getData().getToken())) {
				Toast.makeText(activity, "Token已过期", Toast.LENGTH_LONG).show();
			}
			break;
		case -1:
			Toast.makeText(activity, result.getMessage(),
					Toast.LENGTH_LONG).show();
			break;
		}
		// The base onResult runs for every result code, after the toasts and upload.
		super.onResult(result);
	}
}
