/*
 * Runs when the list is pulled past its bottom. Unless the activity has set noMore, and only when
 * some messages are already loaded, it shows the loading row and requests the next page of the
 * user's zone with key 1025. The results go to userZoneCallback.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.task.request.UserZoneTask;
import com.braletor.mn.ui.widget.ConfirmCallback;
import com.braletor.mn.util.Logger;

class BottomLoadListener implements ConfirmCallback {
	final UserInfoActivity activity;

	BottomLoadListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	public void onConfirm() {
		Logger.debug("UserInfoActivity", "bottomLoad");
		if (!activity.noMore) {
			if (activity.msgs != null && activity.msgs.size() > 0) {
				activity.loadingLayout.setVisibility(View.VISIBLE);
				UserZoneTask task = new UserZoneTask(activity.context,
						activity.userZoneCallback, 1025);
				task.loadUserZone(activity.userId, activity.page,
						activity.pageSize);
			}
		}
	}

}
