/*
 * Sends meeting details for an existing entry to WantFindYouApi.perfectWantFindYou. publishFind
 * stores the id, street info, coordinates and address in a TaskParams and calls execute.
 * sendRequest reads them back by key and adds a PublishFindProgressListener.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.WantFindYouApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class PublishFindTask extends BaseHttpTask<Void> {

	private WantFindYouApi api = WantFindYouApi.getInstance();
	
	public void publishFind(int findId, String streetinfo, String lon, String lat, String address) {
		TaskParams params = new TaskParams();
		// findId goes in as an int and is read back with getInt, so the put and the read must keep
		// the same type.
		params.put("findId", findId);
		params.put("streetInfo", streetinfo);
		params.put("meetLon", lon);
		params.put("meetLat", lat);
		// The address argument is stored under "memo", which sendRequest reads as the last string
		// argument.
		params.put("memo", address);
		execute(params);
	}
	
	public PublishFindTask(Context context,
			TaskCallback<Void> callback, Integer token) {
		super(context, callback, token);
	}

	@Override
	protected TaskResult<Void> sendRequest(TaskParams... params) {
		return api.perfectWantFindYou(params[0].getInt("findId"), 
				params[0].getString("streetInfo"), params[0].getString("meetLon"), 
				params[0].getString("meetLat"), params[0].getString("memo"), 
				new PublishFindProgressListener(this));
	}

}
