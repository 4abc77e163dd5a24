/*
 * Runs resetCommentState on the keyboard listener's activity, which ends a running reply scroll
 * and closes the footer panel.
 */
package com.braletor.friendzone.ui;

class KeyboardHideRunnable implements Runnable {
	
	final SeekYouInfoKeyboardListener listener;

	KeyboardHideRunnable(SeekYouInfoKeyboardListener listener) {
		this.listener=listener;
	}

	@Override
	public void run() {
		listener.activity.resetCommentState();
	}
}
