/*
 * Runnable that calls hideCommentFooter on the fragment reached through its
 * KeyboardVisibilityListener.
 */
package com.braletor.mn.ui.fragment.main;

class KeyboardHideRunnable implements Runnable {
	final KeyboardVisibilityListener listener;
	
	KeyboardHideRunnable(KeyboardVisibilityListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.fragment.hideCommentFooter();
	}
}
