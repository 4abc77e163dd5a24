/*
 * Touch listener that hides SeekYouActivity's emoji panel when the panel is visible and showing
 * smileys.
 */
package com.braletor.friendzone.ui;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
	final SeekYouActivity activity;

	DismissOnTouchListener(SeekYouActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if ((this.activity.emojiPanel.getVisibility() == View.VISIBLE)
				&& (this.activity.emojiPanel.isSmileyShowing())) {
			this.activity.emojiPanel.hideEmojiPanel();
		}
		// Returns false so the touch still reaches the view's own handling.
		return false;
	}
}
