/*
 * Handles a login task's Account result for any Activity. A -1 code toasts the result's message. A
 * 1 code stores the returned account, opens the next screen, and finishes the activities on the
 * application stack and then the calling one. Other codes skip both branches, and every result
 * then reaches TaskCallback.onResult.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.api.AppPreferences;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.db.account.AccountTable;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

/**
 * A login's result on the screen that asked for it: the login screen's voice login and code login
 * (ValidateCodeAccountTaskListener).
 */
class LoginResultCallback extends TaskCallback<Account> {
	final Activity activity;
	
	LoginResultCallback(Activity activity, SparseArray<BaseHttpTask> records) {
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
	        	Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
        		break;
	        // succeeded
	        case 1:						
				AccountTable accountDao = new AccountTable(activity);
				// Clearing the table before the insert leaves the returned account as the only
				// stored row.
				accountDao.deleteAll();
				ContentValues[] values = new ContentValues[1];
				values[0] = accountDao.toContentValues(result.getData());
				accountDao.insert(values);
				
				// getRedirectToInit chooses PerfectInfoActivity over MainActivity.
				if(result.getData().getRedirectToInit()) {
					Intent intent = new Intent(activity, PerfectInfoActivity.class);
					activity.startActivity(intent);
				}
				else {							
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);	
					// Auto login flags are set only on the MainActivity path, not when redirected
					// to PerfectInfoActivity.
					AppPreferences.setAutoLogin(1);
					AppPreferences.setAutoLoginIM(1);
				}
				for(Activity act : MiniApplication.getActivityStack()) {
					// Null entries on the stack are skipped so the loop can finish the rest.
					if(act == null) continue;
					act.finish();
				}
				// The stack is emptied only after the loop, so no entry is removed while it is
				// being iterated.
				MiniApplication.getActivityStack().clear();
				activity.finish();							
        		break;

	   }
       super.onResult(result);
    }
}
