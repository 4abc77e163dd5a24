/*
 * Gesture callbacks for the profile list. Only onScroll acts, and every method returns false so
 * the gesture is never consumed.
 */
package com.braletor.friendzone.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

//滑动手势操作
class UserInfoGestureListener implements GestureDetector.OnGestureListener {
	final UserInfoActivity activity;

	UserInfoGestureListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float f1, float f2) {
		// 惯性滑动时
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		// Moves the refresh icon when the header's top equals refreshAnimation.mode or when dy is
		// positive. It then hides the comment footer and stops the scroll animation.
		if (activity.headerView.getTop() == activity.refreshAnimation.mode || dy > 0) {
			activity.refreshAnimation.scrollBy(dy);
		}
		activity.hideCommentFooter();
		activity.scrollAnimation.finishScroll();
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
