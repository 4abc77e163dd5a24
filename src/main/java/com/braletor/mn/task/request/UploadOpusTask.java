/*
 * Logs in with a voice recording as a BaseHttpTask yielding an Account. uploadOpus stores the
 * account, recording path, loginType and coordinates in a TaskParams and calls execute.
 * sendRequest reads them back, wraps the path in a File and calls AccountApi.loginByVoice with an
 * UploadOpusProgressListener.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.io.File;

public class UploadOpusTask extends BaseHttpTask<Account> {

	private AccountApi api = AccountApi.getInstance();
	
	public void uploadOpus(String account, String path, int loginType, String lon, String lat) {
		TaskParams params = new TaskParams();
		params.put("account", account);
		// Only the path string is stored, and sendRequest creates the File from it; loginType goes
		// in as an int and is read back with getInt.
		params.put("opusFile", path);
		params.put("loginType", loginType);
		params.put("longitude", lon);
		params.put("latitude", lat);
		execute(params);
	}
	
	public UploadOpusTask(Context context,
			TaskCallback<Account> callback, Integer token) {
		super(context, callback, token);
	}

	@Override
	protected TaskResult<Account> sendRequest(TaskParams... params) {
		return api.loginByVoice(params[0].getString("account"), new File(params[0].getString("opusFile")),
				params[0].getInt("loginType"), params[0].getString("longitude"), 
				params[0].getString("latitude"), new UploadOpusProgressListener(this));
	}

}
