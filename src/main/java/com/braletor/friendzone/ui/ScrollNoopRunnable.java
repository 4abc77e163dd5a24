/*
 * Keeps a reference to a scroll animation, but its run method does nothing.
 */
package com.braletor.friendzone.ui;

class ScrollNoopRunnable implements Runnable {

	final SeekYouInfoScrollAnimation animation;

	ScrollNoopRunnable(SeekYouInfoScrollAnimation animation) {
		this.animation = animation;
	}

	@Override
	public void run() {
	}
}
