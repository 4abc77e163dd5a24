/*
 * Posted from onCreate: after layout, it seeds the scroll animation's current position from the
 * list's bottom and zeroes its offset.
 */
package com.braletor.friendzone.ui;

class ScrollLayoutRunnable implements Runnable {
	
	final SeekYouInfoActivity activity;

	ScrollLayoutRunnable(SeekYouInfoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		activity.scrollAnimation.currentPosition = activity.listView.getBottom();
		activity.scrollAnimation.scrollOffset = 0;
	}
	
}
