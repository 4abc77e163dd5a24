package com.braletor.friendzone.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Only scrolling acts: it hides the soft keyboard.
 */
class ScrollGestureListener implements GestureDetector.OnGestureListener {
	final SeekYouActivity activity;

	ScrollGestureListener(SeekYouActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		// Each callback returns false, so no gesture is consumed here.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		this.activity.hideSoftKeyboard();
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
}
