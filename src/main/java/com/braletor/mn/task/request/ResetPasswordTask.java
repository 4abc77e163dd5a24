/*
 * Resets a password as a BaseHttpTask yielding an Account. resetPassword stores the account, check
 * code and new password in a TaskParams and calls execute. sendRequest reads them back by key and
 * calls AccountApi.resetPassword with a ResetPasswordProgressListener.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class ResetPasswordTask extends BaseHttpTask<Account> {

	private AccountApi api = AccountApi.getInstance();
	
	public void resetPassword(String account, String checkCode, String newPassword) {
		TaskParams params = new TaskParams();
		params.put("account", account);
		params.put("checkCode", checkCode);
		params.put("newPassword", newPassword);
		execute(params);
	}
	
	public ResetPasswordTask(Context context,
			TaskCallback<Account> callback, Integer token) {
		super(context, callback, token);
	}

	@Override
	protected TaskResult<Account> sendRequest(TaskParams... params) {
		// The argument order here is account, checkCode, newPassword, and the keys must match
		// those written in resetPassword.
		return api.resetPassword(params[0].getString("account"), params[0].getString("checkCode"),
				params[0].getString("newPassword"), new ResetPasswordProgressListener(this));
	}

}
