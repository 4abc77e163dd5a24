/*
 * Posts a reply to a WantFindYou entry, with or without a parent reply and with optional attached
 * files, yielding a Reply. Both public methods write the same keys, with replyFindWithParent
 * adding parentReplyId, then set replyMode and call execute. sendRequest builds a File array from
 * msgFiles and dispatches on replyMode to replyWantFindYou or replyWantFindYouDirect, each with
 * its own listener. replyMode is the state shared between the entry methods and sendRequest.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.WantFindYouApi;
import com.braletor.mn.model.Reply;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReplyFindTask extends BaseHttpTask<Reply> {

	// 0: reply that carries a parent reply id, 1: direct reply
	private int replyMode = 1;
	private WantFindYouApi api = WantFindYouApi.getInstance();

	public ReplyFindTask(Context context, TaskCallback<Reply> callback, Integer taskId) {
		super(context, callback, taskId);
	}
	
	/**
	 * replyMode is set before execute because sendRequest chooses the API call from it. A later call
	 * on the same task overwrites the mode.
	 */
	public void replyFindWithParent(int findId, int msgType, String msgInfo, 
			int receiverId, int parentReplyId, List<String> msgFiles, String heightJson) {
		replyMode = 0;
		TaskParams params = new TaskParams();
		params.put("findId", findId);
		params.put("msgType", msgType);
		params.put("msgInfo", msgInfo);
		params.put("receiverId", receiverId);
		params.put("parentReplyId", parentReplyId);
		params.put("msgFiles", msgFiles);
		params.put("heightJson", heightJson);
		execute(params);
	}
	
	public void replyFind(int findId, int msgType, String msgInfo, 
			int receiverId, List<String> msgFiles, String heightJson) {
		// Reset to 1 on every direct call, so a 0 left by an earlier replyFindWithParent on this
		// task does not route this request through the parent path.
		replyMode = 1;
		TaskParams params = new TaskParams();
		params.put("findId", findId);
		params.put("msgType", msgType);
		params.put("msgInfo", msgInfo);
		params.put("receiverId", receiverId);
		params.put("msgFiles", msgFiles);
		params.put("heightJson", heightJson);
		execute(params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected TaskResult<Reply> sendRequest(TaskParams... params) {
		List<String> pathes = null;
		File[] files = null;
		// A non-null msgFiles that is not an ArrayList throws ClassCastException at this cast.
		if (params[0].get("msgFiles") != null)
			pathes = (ArrayList<String>) params[0].get("msgFiles");
		// Null and empty lists both leave files null, so a reply with no attachments sends null
		// rather than an empty array; a list [x.opus] gives a one-element array.
		if (pathes != null && pathes.size() > 0) {
			files = new File[pathes.size()];
			for (int i=0; i<pathes.size(); i++) {
				files[i] = new File(pathes.get(i));
			}
		}
		// Example: after replyFindWithParent, replyMode is 0 and parentReplyId is read; after
		// replyFind, it is 1 and parentReplyId, which was not stored, is never read.
		if (replyMode == 0)
			return api.replyWantFindYou(params[0].getInt("findId"), params[0].getInt("msgType"), 
					params[0].getString("msgInfo"), params[0].getInt("receiverId"), 
					params[0].getInt("parentReplyId"), files, params[0].getString("heightJson"), 
					new ReplyFindWithParentListener(this));
		return api.replyWantFindYouDirect(params[0].getInt("findId"), params[0].getInt("msgType"), 
				params[0].getString("msgInfo"), params[0].getInt("receiverId"), files, 
				params[0].getString("heightJson"), new ReplyFindListener(this));
	}

}
