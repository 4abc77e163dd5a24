package com.braletor.friendzone.ui;

import android.os.Handler;

import com.braletor.mn.util.Logger;
import com.braletor.mn.util.TimeUtil;

class UserInfoScrollAnimation {
	int scrollStep;
	protected long lastScrollTime;
	int topOffset;
	int footerOffset;
	int lastTop;
	int lastPosition;
	int pendingPosition;
	int bottomOffset;
	boolean scrolling;
	Runnable upRunnable;
	Runnable downRunnable;
	final UserInfoActivity activity;

	UserInfoScrollAnimation(UserInfoActivity activity) {
		this.activity = activity;
		topOffset = -1;
		footerOffset = -1;
		lastTop = -1;
		lastPosition = -1;
		pendingPosition = 0;
		bottomOffset = -1;
		scrolling = false;
		upRunnable = new ScrollAnimation3$1(this);
		downRunnable = new ScrollAnimation3$2(this);
	}

	/**
	 * scrolling is set before upRunnable runs 30 ms later with a step of 10. new Handler() binds
	 * to the calling thread's Looper, so this needs a looper thread.
	 */
	public void beginScrollUp() {
		scrolling = true;
		new Handler().postDelayed(upRunnable, 30L);
		scrollStep = 10;
		Logger.debug("UserInfoActivity", "footerTop when up :"
				+ activity.commentFooter.getTop());
		lastScrollTime = TimeUtil.now();
	}

	public void finishScroll() {
		stopScroll(false);
	}

	/**
	 * Does nothing unless a scroll is active. needPendingScroll gives downRunnable a step of 0
	 * instead of 10.
	 */
	public void stopScroll(boolean needPendingScroll) {
		if (scrolling) {
			scrolling = false;
			new Handler().postDelayed(downRunnable, 30L);
			if (needPendingScroll) {
				scrollStep = 0;
			} else {
				scrollStep = 10;
			}
		}
	}
}
