/*
 * Task callback for a reply deletion. On success it removes the reply from the adapter's data,
 * lowers the message's reply count, refreshes the list and broadcasts the removed ids.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class DeleteReplyTask extends TaskCallback<Void> {
	private final ZoneMsgAdapter owner;
	private final int position;
	private final int replyPosition;
	private final int msgId;
	private final int replyId;

	DeleteReplyTask(ZoneMsgAdapter owner, SparseArray taskList,
			int position, int replyPosition, int msgId, int replyId) {
		super(taskList);
		this.owner = owner;
		this.position = position;
		this.replyPosition = replyPosition;
		this.msgId = msgId;
		this.replyId = replyId;
	}

	@Override
	public void onResult(TaskResult<Void> result) {
		switch (result.getResultCode()) {
		case 1:
			// remove(int) drops by index, so position and replyPosition must still point at the
			// same message and reply as when the task was made.
			owner.msgs.get(position).getZoneMsgReplyList().remove(replyPosition);
			owner.msgs.get(position).setReplyCount(
					owner.msgs.get(position).getReplyCount() - 1);
			owner.notifyDataSetChanged();

			// 评论删除广播
			Intent intent = new Intent();
			intent.setAction("com.braletor.mn.zone.commentdelete");
			intent.putExtra("msgId", msgId);
			intent.putExtra("replyId", replyId);
			owner.activity.sendBroadcast(intent);

			break;
		case -1:
			// Code -1 shows the result's message; any other code changes nothing here.
			Toast.makeText(owner.activity, result.getMessage(), Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
		super.onResult(result);
	}

}
