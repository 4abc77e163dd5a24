/*
 * Handles a GetCount result for ConnectionActivity. On code 1 it sets the tab indicator's tip
 * numbers to {0, new friend request count}, then calls the base onResult.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;

import com.braletor.mn.model.GetCount;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class ConnectionCountCallback extends TaskCallback<GetCount> {
	final ConnectionActivity activity;

	ConnectionCountCallback(ConnectionActivity activity,
			SparseArray arr) {
		super(arr);
		this.activity = activity;
	}

	@Override
	public void onResult(TaskResult<GetCount> rslt) {

		switch (rslt.getResultCode()) {
		case 1:

			activity.tabIndicator.setCurentTipNum(new int[] { 0,
					rslt.getData().getNewFriendRequestCount() });
			break;

		}
		super.onResult(rslt);
	}
}
