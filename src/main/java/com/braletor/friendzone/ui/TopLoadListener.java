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
	 * Pull-to-refresh goes back to page 1 and requests it again. It uses the same 1025 key as the
	 * bottom load.
	 */
	public void onCancel() {
		Logger.debug("UserInfoActivity", "OnTopLoadData");
		this.activity.showProgress();
		this.activity.resetPaging();

		UserZoneTask task = new UserZoneTask(activity.context,
				activity.userZoneCallback, 1025);
		task.loadUserZone(activity.userId, activity.page, activity.pageSize);

	}

}
