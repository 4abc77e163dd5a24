/*
 * Handles the result of a hit request on activity.selectedMsg. On success it flips the message's
 * own-hit flag, moves its hit count by one, and refreshes the adapter; on -1 it shows the error
 * message. The base onResult runs in every case.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

//点赞的回调
class ZoneHitCallback extends TaskCallback<Void> {
	final UserInfoActivity activity;

	ZoneHitCallback(UserInfoActivity activity,
			SparseArray arr) {
		super(arr);
		this.activity = activity;
	}

	@Override
	public boolean replaceTask(BaseHttpTask<Void> task, Integer prior) {
		return super.replaceTask(task, prior);
	}

	@Override
	public void onResult(TaskResult<Void> rslt) {

		switch (rslt.getResultCode()) {
		case 1:
			// The toggle assumes selectedMsg is still the message the request was sent for. For
			// example, flag true with count 5 becomes flag false with count 4.
			if (activity.selectedMsg.getMyselfHitFlag()) {
				activity.selectedMsg.setMyselfHitFlag(false);
				activity.selectedMsg.setHitCount(activity.selectedMsg
						.getHitCount() - 1);
			} else {
				activity.selectedMsg.setMyselfHitFlag(true);
				activity.selectedMsg.setHitCount(activity.selectedMsg
						.getHitCount() + 1);
			}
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
