package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.BodyRepository;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import org.json.JSONObject;

public class UploadJsonTask extends BaseHttpTask<Void> {

	private BodyRepository repository = BodyRepository.getInstance();
	
	/**
	 * body is stored as a JSONObject, so sendRequest can cast it back directly. Any other type
	 * stored under "body" would throw there.
	 */
	public void uploadJson(JSONObject body) {
		TaskParams params = new TaskParams();
		params.put("body", body);
		execute(params);
	}
	
	public UploadJsonTask(Context context, TaskCallback<Void> callback,
			Integer taskId) {
		super(context, callback, taskId);
	}

	@Override
	protected TaskResult<Void> sendRequest(TaskParams... params) {
		return repository.uploadJson((JSONObject)params[0].get("body"), 
				new UploadJsonProgressListener(this));
	}

}
