/*
 * Gesture callbacks for SeekYouActivity that hide the soft keyboard as soon as a scroll is
 * detected; every other gesture is ignored.
 */
package com.braletor.friendzone.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener implements GestureDetector.OnGestureListener {
	final SeekYouActivity activity;

	ScrollGestureListener(SeekYouActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		this.activity.hideSoftKeyboard();
		// Returns false like the other callbacks, so no gesture is reported as consumed.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
