/*
 * Handles the result of an account task: when the result code is 1 and data is present, it swaps
 * every stored AccountTable row for the single returned Account. It then passes the result on to
 * the base TaskCallback.
 */
package com.braletor.friendzone.ui;

import android.content.ContentValues;
import android.util.SparseArray;

import com.braletor.mn.db.account.AccountTable;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class AccountSaveCallback extends TaskCallback<Account> {
	final UserInfoActivity activity;

	AccountSaveCallback(UserInfoActivity activity,
			SparseArray arr) {
		super(arr);
		this.activity = activity;
	}

	@Override
	public boolean replaceTask(BaseHttpTask<Account> task, Integer prior) {
		return super.replaceTask(task, prior);
	}

	@Override
	public void onResult(TaskResult<Account> rslt) {

		switch (rslt.getResultCode()) {
		case 1:
			if (rslt.getData() != null) {
				AccountTable at = new AccountTable(activity.context);
				// Deleting first means rows from earlier saves do not stay beside the newly
				// inserted account.
				at.deleteAll();

				Account a = rslt.getData();
				at.insert(new ContentValues[] { at.toContentValues(a) });
			}
			break;

		}

		// The base handling runs for every result code, including failures and a null result.
		super.onResult(rslt);
	}

}
