package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.ProgressListener;

class PullListener implements ProgressListener {
	final UserInfoActivity activity;

	PullListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Uses the same condition as UserInfoGestureListener.onScroll, so pulling and dragging move the
	 * icon alike.
	 */
	public void onProgress(float dy) {
		if (activity.headerView.getTop() == activity.refreshAnimation.mode
				|| dy > 0) {
			activity.refreshAnimation.scrollBy(dy);
		}
		activity.hideCommentFooter();
	}

	public void onFinish() {
		activity.refreshAnimation.spin();
	}

}
