/*
 * Publishes a zone message, with optional attached files, through ZoneApi.publishZoneMsg.
 * sendMessage stores the type, text, street info, coordinates, path list and heightJson in a
 * TaskParams and calls execute. sendRequest checks the path list and takes a text-only branch or a
 * file branch, each with a different listener.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.ZoneApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendMessageTask extends BaseHttpTask<Void> {

	private ZoneApi api = ZoneApi.getInstance();
	
	public void sendMessage(int msgType, String msgInfo, String streetInfo, 
			String lon, String lat, List<String> koePathes, String heightJson) {
		TaskParams params = new TaskParams();
		params.put("msgType", msgType);
		params.put("msgInfo", msgInfo);
		params.put("streetInfo", streetInfo);
		params.put("longitude", lon);
		params.put("latitude", lat);
		// The koePathes list is stored under "msgFiles", the key sendRequest reads and casts to
		// ArrayList.
		params.put("msgFiles", koePathes);
		params.put("heightJson", heightJson);
		execute(params);
	}
	
	public SendMessageTask(Context context,
			TaskCallback<Void> callback, Integer token) {
		super(context, callback, token);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected TaskResult<Void> sendRequest(TaskParams... params) {
		List<String> pathes = null;
		if (params[0].get("msgFiles") != null)
			pathes = (ArrayList<String>) params[0].get("msgFiles");
		// Null and empty lists both take the text path, which sends null for both files and
		// heightJson, so a heightJson given to sendMessage is dropped here.
		if (pathes == null || pathes.size() <= 0)
			return api.publishZoneMsg(params[0].getInt("msgType"), params[0].getString("msgInfo"), 
					params[0].getString("streetInfo"), params[0].getString("longitude"), 
					params[0].getString("latitude"), null, null, new SendMessageTextListener(this));
		// Example: paths [v1.opus, v2.opus] give a File array of length 2, sent with heightJson
		// and SendMessageWithFilesListener.
		File[] files = new File[pathes.size()];
		for (int i=0; i<pathes.size(); i++) {
			files[i] = new File(pathes.get(i));
		}
		return api.publishZoneMsg(params[0].getInt("msgType"), params[0].getString("msgInfo"), 
				params[0].getString("streetInfo"), params[0].getString("longitude"), 
				params[0].getString("latitude"), files, params[0].getString("heightJson"), 
				new SendMessageWithFilesListener(this));
	}

}
