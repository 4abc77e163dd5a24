/*
 * Applies a voice-code lookup result to LoginActivity. On success it shows the returned voice code
 * in the account id view and enables the voice button. On failure it shows a fallback message
 * there and disables the button. Every result is then passed on to TaskCallback.onResult.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;

import com.braletor.mn.model.GetCount;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class VoiceCodeCallback extends TaskCallback<GetCount> {
	final LoginActivity activity;
	
	VoiceCodeCallback(LoginActivity activity, SparseArray<BaseHttpTask> records) {
		super(records);
		this.activity = activity;
	}

	@Override
	public boolean replaceTask(BaseHttpTask<GetCount> newTask, Integer taskCode) {					
		return super.replaceTask(newTask, taskCode);
	}
	
    @Override
    public void onResult(TaskResult<GetCount> result) {
        switch (result.getResultCode()) {
	        // error
	        case -1:
	        	// accountId receives the message text itself, so after a failure it holds no code.
	        	activity.accountId = "获取信息失败,请使用文本密码登录";
	        	activity.accountIdView.setText(activity.accountId);
	        	activity.voiceButton.setEnabled(false);
        		break;
	        // succeeded
	        case 1:		        	
	        	activity.accountId = result.getData().getVoiceCode();	        		        	
	        	activity.accountIdView.setText(activity.accountId);
	        	// Only a successful lookup enables the voice button; LoginInputWatcher disables it
	        	// again for invalid input.
	        	activity.voiceButton.setEnabled(true);
        		break;
        }
        super.onResult(result);                        
    }
}
