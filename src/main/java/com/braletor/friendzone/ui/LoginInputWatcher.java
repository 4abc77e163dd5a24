/*
 * Watches the login account input. After each edit, text that is neither a mobile number nor an
 * email disables the voice button; valid text starts a VoiceCodeTask reporting to the activity's
 * countCallback.
 */
package com.braletor.friendzone.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.braletor.mn.task.request.VoiceCodeTask;
import com.braletor.mn.util.StringUtil;

class LoginInputWatcher implements TextWatcher {
	final LoginActivity activity;
	
	LoginInputWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
	
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(!StringUtil.isMobileNumber(s.toString()) && !StringUtil.isEmail(s.toString())) {
			activity.voiceButton.setEnabled(false);
			return;
		}
		// 1032: task code of the account lookup on the login screen
		VoiceCodeTask task = new VoiceCodeTask(activity.activityContext, activity.countCallback, 1032);
		// Only the request value is trimmed; the checks above use the untrimmed text.
		task.requestVoiceCode(s.toString().trim());
	}
}
