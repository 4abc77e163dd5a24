/*
 * Handles the result of sending a reply to activity.selectedMsg. On success it appends
 * activity.pendingReply to the message's reply list and raises its reply count, then clears
 * targetMsgId and the footer text, hides the footer and refreshes the adapter. On -1 it shows the
 * error message.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;

class ZoneReplyCallback extends TaskCallback<ZoneMsgReply> {
	final UserInfoActivity activity;

	ZoneReplyCallback(UserInfoActivity activity,
			SparseArray arr) {
		super(arr);
		this.activity = activity;
	}

	@Override
	public boolean replaceTask(BaseHttpTask<ZoneMsgReply> task, Integer prior) {
		return super.replaceTask(task, prior);
	}

	@Override
	public void onResult(TaskResult<ZoneMsgReply> rslt) {

		switch (rslt.getResultCode()) {
		case 1:
			// The reply list is created on the first reply, so the add below never runs on a null
			// list.
			if (activity.selectedMsg.getZoneMsgReplyList() == null) {
				activity.selectedMsg.setZoneMsgReplyList(new ArrayList<>());
			}
			activity.selectedMsg.getZoneMsgReplyList().add(activity.pendingReply);
			activity.selectedMsg.setReplyCount(activity.selectedMsg
					.getReplyCount() + 1);
			activity.targetMsgId = 0;
			activity.commentFooter.setText("");
			activity.hideCommentFooter();
			activity.msgAdapter.notifyDataSetChanged();
			break;
		case -1:
			Toast.makeText(activity.context, rslt.getMessage(),
					Toast.LENGTH_LONG).show();
			break;
		}

		super.onResult(rslt);
	}

}
