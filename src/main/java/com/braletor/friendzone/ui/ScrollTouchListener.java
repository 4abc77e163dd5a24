/*
 * Touch listener for the list. On finger up it starts the refresh icon's spin; on finger down it
 * hides the comment footer and ends the scroll animation. It passes every event to the gesture
 * detector and returns false, so the view still handles the touch.
 */
package com.braletor.friendzone.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
	final UserInfoActivity activity;
	final GestureDetector detector;

	ScrollTouchListener(UserInfoActivity activity, GestureDetector d) {
		this.activity = activity;
		detector = d;
	}

	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// 松手后的弹回frame
			activity.refreshAnimation.spin();
		}

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hideCommentFooter();
			activity.scrollAnimation.finishScroll();
		}

		if (detector.onTouchEvent(ev)) {
		}
		return false;
	}
}
