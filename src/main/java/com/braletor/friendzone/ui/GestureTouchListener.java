/*
 * Touch listener for SeekYouActivity that hides the soft keyboard when a touch goes down and
 * passes every event to the given GestureDetector.
 */
package com.braletor.friendzone.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	final SeekYouActivity activity;
	final GestureDetector detector;

	GestureTouchListener(SeekYouActivity activity, GestureDetector detector) {
		this.activity = activity;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.hideSoftKeyboard();
		}
		if (this.detector.onTouchEvent(event)) {
		}
		// Never consumes the event, so the view keeps its normal touch behaviour.
		return false;
	}
}
