package com.braletor.friendzone.ui;

import com.braletor.mn.task.request.UserZoneTask;
import com.braletor.mn.ui.widget.CancelCallback;
import com.braletor.mn.util.Logger;

class TopLoadListener implements CancelCallback {
	final UserInfoActivity activity;

	TopLoadListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pull-to-refresh requests activity.page as it stands; the page is not reset here. It uses the
	 * same 1025 key as the bottom load.
	 */
	public void onCancel() {
		Logger.debug("UserInfoActivity", "OnTopLoadData");
		this.activity.showProgress();

		UserZoneTask task = new UserZoneTask(activity.context,
				activity.taskArray, 1025);
		task.loadUserZone(activity.userId, activity.page, activity.pageSize);

	}

}
