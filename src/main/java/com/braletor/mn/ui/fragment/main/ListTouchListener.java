/*
 * On release, starts the refresh spin; on press, hides input and stops the idle timer. Every event
 * then goes to the gesture detector.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

	final MeFragment fragment;
	final GestureDetector detector;

	ListTouchListener(MeFragment fragment, GestureDetector detector) {
		this.fragment = fragment;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			fragment.pullAnimation.startSpin();
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.hideInput();
			fragment.idleTimer.stop();
		}
		detector.onTouchEvent(event);
		// Returning false leaves the list free to handle the same event itself.
		return false;
	}
}
