/*
 * Publishes a post with optional photos through WantFindYouApi.publishFindYou. publishPhotos
 * stores the path list and text fields in a TaskParams and calls execute. sendRequest turns the
 * path list into a File array and chooses the listener by whether a list is present.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.WantFindYouApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishPhotosTask extends BaseHttpTask<Void> {

	private WantFindYouApi api = WantFindYouApi.getInstance();
	
	/**
	 * imgPathes may be null for a post with no photos. A non-null list must be an ArrayList,
	 * because sendRequest casts to that type.
	 */
	public void publishPhotos(List<String> imgPathes, String streetInfo, 
			String lon, String lat, String memo, String heightJson) {
		TaskParams params = new TaskParams();
		params.put("photoFiles", imgPathes);
		params.put("streetInfo", streetInfo);
		params.put("meetLon", lon);
		params.put("meetLat", lat);
		params.put("memo", memo);
		params.put("heightJson", heightJson);
		execute(params);
	}

	public PublishPhotosTask(Context context, TaskCallback<Void> callback,
			Integer taskId) {
		super(context, callback, taskId);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected TaskResult<Void> sendRequest(TaskParams... params) {
		List<String> pathes = null;
		if (params[0].get("photoFiles") != null)
			pathes = (ArrayList<String>) params[0].get("photoFiles");
		// With no list, null is sent in place of files and PublishPhotosTextListener is used; the
		// text fields are read the same way in both branches.
		if (pathes == null)
			return api.publishFindYou(null, params[0].getString("streetInfo"), 
					params[0].getString("meetLon"), params[0].getString("meetLat"), 
					params[0].getString("memo"), params[0].getString("heightJson"), 
					new PublishPhotosTextListener(this));
		// An empty but non-null list still reaches this point and yields a zero-length array, so
		// it takes the photo branch, unlike SendMessageTask. Example: paths [a.jpg, b.jpg] give a
		// File array of length 2 in the same order.
		File[] files = new File[pathes.size()];
		for (int i=0; i<pathes.size(); i++) {
			files[i] = new File(pathes.get(i));
		}
		return api.publishFindYou(files, params[0].getString("streetInfo"), 
					params[0].getString("meetLon"), params[0].getString("meetLat"), 
					params[0].getString("memo"), params[0].getString("heightJson"), 
					new PublishPhotosProgressListener(this));
	}

}
