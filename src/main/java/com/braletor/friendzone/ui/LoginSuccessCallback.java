/*
 * Handles the Account result of a login started from LoginActivity, storing it through the
 * activity's own accountDao. A -1 code shows a fixed failure toast. A 1 code replaces the stored
 * account, opens PerfectInfoActivity or MainActivity, and finishes every non-null activity on the
 * application stack and then the login screen. Other codes only reach TaskCallback.onResult, which
 * runs for every result.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class LoginSuccessCallback extends TaskCallback<Account> {
	final LoginActivity activity;
	
	LoginSuccessCallback(LoginActivity activity, SparseArray<BaseHttpTask> records) {
		super(records);
		this.activity = activity;
	}

	@Override
	public boolean replaceTask(BaseHttpTask<Account> newTask, Integer taskCode) {					
		return super.replaceTask(newTask, taskCode);
	}

    @Override
    public void onResult(TaskResult<Account> result) {
        switch (result.getResultCode()) {
	        // error
	        case -1:                       	
	        	// The toast text is fixed, so the result's own message is not shown.
	        	Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
        		break;
	        // succeeded
	        case 1:						
				activity.accountDao.deleteAll();
				ContentValues[] values = new ContentValues[1];
				values[0] = activity.accountDao.toContentValues(result.getData());
				activity.accountDao.insert(values);
				
				if(result.getData().getRedirectToInit()) {
					Intent intent = new Intent(activity, PerfectInfoActivity.class);
					activity.startActivity(intent);
				}
				else {							
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);	
					// Auto login flags are set only when going to MainActivity, not on the
					// PerfectInfoActivity path.
					AppPreferences.setAutoLogin(1);
					AppPreferences.setAutoLoginIM(1);
				}
				for(Activity act : MiniApplication.getActivityStack()) {
					if(act == null) continue;
					act.finish();
				}
				// The stack is cleared after its activities are finished, and the login screen is
				// finished last.
				MiniApplication.getActivityStack().clear();
				activity.finish();
        		break;

	   }
       super.onResult(result);    
    }
}
