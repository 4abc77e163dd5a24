/*
 * Gesture handler for the fragment's list in which only scrolling has an effect; every callback
 * returns false, so no gesture is consumed.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ListGestureListener implements GestureDetector.OnGestureListener {

	final MeFragment fragment;

	ListGestureListener(MeFragment fragment) {
		this.fragment = fragment;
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
		// Feeds the pull animation when the header's top equals the animation's index, or when the
		// finger moves upward (positive distanceY). The input and idle timer are then stopped on
		// every scroll.
		if (fragment.headerView.getTop() == fragment.pullAnimation.index || distanceY > 0) {
			fragment.pullAnimation.onPull(distanceY);
		}

		fragment.hideInput();

		fragment.idleTimer.stop();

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
