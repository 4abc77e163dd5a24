package com.braletor.friendzone.ui;

/**
 * Holds the animation but does nothing when run.
 */
class ScrollNoopRunnable implements Runnable {

	final ScrollAnimation2 animation;

	ScrollNoopRunnable(ScrollAnimation2 animation) {
		this.animation = animation;
	}

	@Override
	public void run() {
	}
}
