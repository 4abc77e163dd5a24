/*
 * Blocks or passes touches on a view: it consumes every event when built with enabled false, and
 * lets every event through when enabled is true.
 */
package com.braletor.friendzone.ui;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {
	final MainActivity activity;
	final boolean enabled;
	
	MainTouchListener(MainActivity activity, boolean enabled) {
		this.activity = activity;
		this.enabled = enabled;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return !enabled;
	}	
}
