/*
 * Uploads a voice password made of three recordings through AccountApi.uploadVoicePassword.
 * uploadVoice stores the account, voice code, token and three file paths in a TaskParams and calls
 * execute. sendRequest reads them back, wraps each path in its own File and passes them with an
 * UploadVoiceProgressListener.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.io.File;

public class UploadVoiceTask extends BaseHttpTask<Void> {

	private AccountApi api = AccountApi.getInstance();
	
	public void uploadVoice(String account, String voicePwd, String token,
			String path1, String path2, String path3) {
		TaskParams params = new TaskParams();
		// voicePwd is stored under "voiceCode", the key sendRequest reads.
		params.put("account", account);
		params.put("voiceCode", voicePwd);
		params.put("token", token);
		// The three paths use separate keys, and sendRequest passes their File objects in the
		// order 1, 2, 3, so swapping the keys reorders the recordings.
		params.put("opusFilePath1", path1);
		params.put("opusFilePath2", path2);
		params.put("opusFilePath3", path3);
		execute(params);
	}
	
	public UploadVoiceTask(Context context, TaskCallback<Void> callback,
			Integer taskId) {
		super(context, callback, taskId);
	}

	@Override
	protected TaskResult<Void> sendRequest(TaskParams... params) {
		return api.uploadVoicePassword(params[0].getString("account"), 
				params[0].getString("voiceCode"), params[0].getString("token"), 
				new File(params[0].getString("opusFilePath1")), 
				new File(params[0].getString("opusFilePath2")), 
				new File(params[0].getString("opusFilePath3")), new UploadVoiceProgressListener(this));
	}

}
