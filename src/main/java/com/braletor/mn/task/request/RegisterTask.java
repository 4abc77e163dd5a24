/*
 * Registers an account as a BaseHttpTask that yields RegisterInfo. register stores the account,
 * password and check code in a TaskParams and calls execute. sendRequest reads the three strings
 * back by key and calls AccountApi.register with a RegisterProgressListener.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.model.RegisterInfo;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class RegisterTask extends BaseHttpTask<RegisterInfo> {

	private AccountApi api = AccountApi.getInstance();
	
	public void register(String account, String pwd, String checkCode) {
		TaskParams params = new TaskParams();
		params.put("account", account);
		params.put("password", pwd);
		params.put("checkCode", checkCode);
		execute(params);
	}
	
	public RegisterTask(Context context,
			TaskCallback<RegisterInfo> callback, Integer token) {
		super(context, callback, token);
	}

	@Override
	protected TaskResult<RegisterInfo> sendRequest(TaskParams... params) {
		// The keys read here must match those written in register, or the value reaches the API
		// under the wrong argument.
		return api.register(params[0].getString("account"), params[0].getString("password"),
				params[0].getString("checkCode"), new RegisterProgressListener(this));
	}

}
