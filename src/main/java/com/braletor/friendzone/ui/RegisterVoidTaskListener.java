/*
 * Completes registration when the final request succeeds. It replaces any stored account with the
 * current user, saves the email and opens PerfectInfoActivity. It then finishes every activity on
 * the app's stack and this one. On failure it only shows the server message.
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
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class RegisterVoidTaskListener extends TaskCallback<Void> {

	final RegisterActivity activity;

	RegisterVoidTaskListener(RegisterActivity registerActivity,
			SparseArray callbacks) {
		super(callbacks);
		activity = registerActivity;
	}

	/**
	 * Passes straight through to the base class.
	 */
	@Override
	public boolean replaceTask(BaseHttpTask<Void> task, Integer priority) {
		return super.replaceTask(task, priority);
	}


	public void onResult(TaskResult<Void> result) {
		switch (result.getResultCode()) {
		default:
			break;
		case -1:
			Toast.makeText(activity, result.getMessage(),
					Toast.LENGTH_LONG).show();
			break;
		case 1:

			// With no current user the account table is left untouched, but the email is still
			// saved and navigation still happens.
			if (MiniApplication.getCurrentUser() != null) {
				AccountTable accountDBTable = new AccountTable(activity.mContext);
				// 删除所有帐号,同一设备只保存一个帐号
				accountDBTable.deleteAll();

				accountDBTable.insert(new ContentValues[] { accountDBTable
						.toContentValues(MiniApplication.getCurrentUser()) });
			}
			AppPreferences.setEmail(activity.reg_editEmail.getText().toString());
			// The next screen is started before the stack is finished.
			Intent i = new Intent(activity, PerfectInfoActivity.class);
			activity.startActivity(i);
			// Every activity on the stack is finished, then the stack is cleared so it keeps no
			// finished activities. This activity is finished separately after that.
			for (Activity finishActivity : MiniApplication.getActivityStack()) {
				finishActivity.finish();
			}
			MiniApplication.getActivityStack().clear();
			activity.finish();
			break;
		}
		// The base onResult runs after the switch for every result code.
		super.onResult(result);
	}
}
