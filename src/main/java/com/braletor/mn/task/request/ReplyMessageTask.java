/*
 * Replies to a zone message through ZoneApi, with or without a parent reply and optional files,
 * yielding a ZoneMsgReply. replyMessage and replyMessageWithParent write the same keys, with the
 * latter adding parentReplyId, then set replyMode and call execute. sendRequest converts msgFiles
 * into a File array and picks replyZoneMsgWithParent or replyZoneMsg from replyMode, each paired
 * with its own listener. replyMode is the state the entry methods and sendRequest share.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.ZoneApi;
import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReplyMessageTask extends BaseHttpTask<ZoneMsgReply> {

	// 0: reply that carries a parent reply id, 1: direct reply
	private int replyMode = 1;
	private ZoneApi api = ZoneApi.getInstance();
	
	public ReplyMessageTask(Context context, TaskCallback<ZoneMsgReply> callback, Integer taskId) {
		super(context, callback, taskId);
	}
	
	public void replyMessage(int msgId, int msgType, String msgInfo, int receiverId, 
			List<String> msgFiles, String heightJson) {
		// Set back to 1 on every direct call, so a 0 left by an earlier replyMessageWithParent on
		// the same task cannot send this reply through the parent path.
		replyMode = 1;
		TaskParams params = new TaskParams();
		params.put("msgId", msgId);
		params.put("msgType", msgType);
		params.put("msgInfo", msgInfo);
		params.put("receiverId", receiverId);
		params.put("msgFiles", msgFiles);
		params.put("heightJson", heightJson);
		execute(params);
	}
	
	public void replyMessageWithParent(int msgId, int msgType, String msgInfo, 
			int receiverId, int parentReplyId, List<String> msgFiles, String heightJson) {
		// Set before execute because sendRequest reads replyMode to choose replyZoneMsgWithParent. A
		// later call on the same task overwrites it.
		replyMode = 0;
		TaskParams params = new TaskParams();
		params.put("msgId", msgId);
		params.put("msgType", msgType);
		params.put("msgInfo", msgInfo);
		params.put("receiverId", receiverId);
		params.put("parentReplyId", parentReplyId);
		params.put("msgFiles", msgFiles);
		params.put("heightJson", heightJson);
		execute(params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected TaskResult<ZoneMsgReply> sendRequest(TaskParams... params) {
		List<String> pathes = null;
		File[] files = null;
		// If msgFiles holds a non-null value that is not an ArrayList, this cast throws
		// ClassCastException.
		if (params[0].get("msgFiles") != null)
			pathes = (ArrayList<String>) params[0].get("msgFiles");
		// A null or empty list leaves files null, so the API gets null when nothing is attached;
		// two paths give a two-element File array in list order.
		if (pathes != null && pathes.size() > 0) {
			files = new File[pathes.size()];
			for (int i=0; i<pathes.size(); i++) {
				files[i] = new File(pathes.get(i));
			}
		}
		// Example: replyMode 0 reads parentReplyId and calls replyZoneMsgWithParent; replyMode 1
		// skips that key, which replyMessage never stores.
		if (replyMode == 0)
			return api.replyZoneMsgWithParent(params[0].getInt("msgId"), params[0].getInt("msgType"), 
					params[0].getString("msgInfo"), params[0].getInt("receiverId"), 
					params[0].getInt("parentReplyId"), files, params[0].getString("heightJson"), 
					new ReplyMessageWithParentListener(this));
		return api.replyZoneMsg(params[0].getInt("msgId"), params[0].getInt("msgType"), 
				params[0].getString("msgInfo"), params[0].getInt("receiverId"), files, 
				params[0].getString("heightJson"), new ReplyMessageListener(this));
	}
	
}
