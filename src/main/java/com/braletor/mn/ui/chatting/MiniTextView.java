/*
 * Text view that drops the single ACTION_UP following a long press or a cancelled long press, so
 * the release is not also handled as a tap. performLongClick and cancelLongPress set the flag, and
 * the next ACTION_DOWN clears it.
 */
package com.braletor.mn.ui.chatting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.braletor.mn.util.Logger;

public class MiniTextView extends TextView {
	
	private boolean ignoreActionUp = false;
	
	public MiniTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MiniTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MiniTextView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// The flag is not cleared on the ACTION_UP it drops, but on the next ACTION_DOWN.
		if (action == MotionEvent.ACTION_UP && ignoreActionUp) {
			Logger.e("MiniMsg.MiniTextView", "ignore Action Up Event this time");
		} else {
			if (action == MotionEvent.ACTION_DOWN) {
				ignoreActionUp = false;
			} 
			return super.onTouchEvent(event);
		}
		// Returning true marks the dropped ACTION_UP as consumed, so the base class never sees it.
		return true;
	}
	
	@Override
	public void cancelLongPress() {
		Logger.e("MiniMsg.MiniTextView", "cancelLongPress , should ignore Action Up Event next time");		
		ignoreActionUp = true;
		super.cancelLongPress();
	}
	
	@Override
	public boolean performLongClick() {
		Logger.e("MiniMsg.MiniTextView", "performLongClick , should ignore Action Up Event next time");		
		ignoreActionUp = true;
		return super.performLongClick();
	}

}
