/*
 * Runs a password login as a BaseHttpTask whose result is an Account. login packs the user,
 * password and coordinate strings into a TaskParams under fixed keys and hands it to execute.
 * sendRequest reads the values back from params[0] by the same keys and passes them, with a new
 * LoginProgressListener, to AccountApi.loginByPassword.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class LoginTask extends BaseHttpTask<Account> {

	private AccountApi api = AccountApi.getInstance();
	
	public void login(String user, String pwd, String lon, String lat) {
		TaskParams params = new TaskParams();
		params.put("account", user);
		params.put("password", pwd);
		params.put("longitude", lon);
		params.put("latitude", lat);
		execute(params);
	}
	
	public LoginTask(Context context,
			TaskCallback<Account> callback, Integer token) {
		super(context, callback, token);
	}

	@Override
	protected TaskResult<Account> sendRequest(TaskParams... params) {
		// The key strings here must match those written in login character for character, and a
		// fresh listener per request ties its progress to this task.
		return api.loginByPassword(params[0].getString("account"), params[0].getString("password"),
				params[0].getString("longitude"), params[0].getString("latitude"), 
				new LoginProgressListener(this));
	}

}
