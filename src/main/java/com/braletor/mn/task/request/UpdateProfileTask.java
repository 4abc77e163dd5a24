/*
 * Sends the initial profile fields and an avatar file to AccountApi.initUserInfo, yielding an
 * Account. updateProfile writes the nickname, birthday, sex, avatar path and coordinates into a
 * TaskParams and calls execute. sendRequest reads them back by key, wraps the avatar path in a
 * File and adds an UpdateProfileProgressListener.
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

public class UpdateProfileTask extends BaseHttpTask<Account> {

	private AccountApi api = AccountApi.getInstance();
	
	/**
	 * Keys written here must match the ones sendRequest reads. sex goes in as an int and is read
	 * back with getInt.
	 */
	public void updateProfile(String nick_name, String birthday, int sex,
			String avatarPath, String lon, String lat) {
		TaskParams params = new TaskParams();
		// The nick_name argument travels under the key "nickname", which is the key sendRequest
		// reads.
		params.put("nickname", nick_name);
		params.put("birthday", birthday);
		params.put("sex", sex);
		params.put("avatar", avatarPath);
		params.put("longitude", lon);
		params.put("latitude", lat);
		execute(params);
	}
	
	public UpdateProfileTask(Context context,
			TaskCallback<Account> callback, Integer token) {
		super(context, callback, token);
	}

	@Override
	protected TaskResult<Account> sendRequest(TaskParams... params) {
		// The avatar is the one value turned into a File here; the other values reach the API as
		// they were read.
		return api.initUserInfo(params[0].getString("nickname"), params[0].getString("birthday"),
				params[0].getInt("sex"), new File(params[0].getString("avatar")), 
				params[0].getString("longitude"), params[0].getString("latitude"), 
				new UpdateProfileProgressListener(this));
	}

}
