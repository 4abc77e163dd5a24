/*
 * Runs one step of the reply scroll, keeping the row at startPosition pinned above the comment
 * footer while the footer moves, and reschedules itself every 20 ms.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;

class ScrollStepRunnable implements Runnable {
	
	final SeekYouInfoScrollAnimation animation;

	ScrollStepRunnable(SeekYouInfoScrollAnimation animation) {
		this.animation = animation;
	}

	@Override
	public void run() {
		if (animation.activity.listView == null) {
			return;
		}

		if(animation.activity.listView.getCount()>animation.startPosition){
			int top = animation.activity.commentFooter.getTop();

			// Each pass uses up one stepCount. It repeats while steps remain and the footer has
			// moved, or the footer or list bottom still sits near currentPosition.
			if (animation.stepCount-- > 0 && (animation.lastPosition != top
					|| top > animation.currentPosition - 200 || animation.activity.listView.getBottom() > animation.currentPosition
					- (animation.activity.commentFooter.getHeight() + 150))) {

				new Handler().postDelayed(this, 20);
			}

			// For example, footer top 1000, scrollOffset 0, endPosition 300 and footer height 100
			// place the row 800px from the list top.
			animation.lastPosition = top;

			// force scroll to startpos and scrolloffset from the top of listview
			animation.activity.listView.setSelectionFromTop(
					animation.startPosition + animation.activity.listView.getHeaderViewsCount(),
					(animation.lastPosition - animation.scrollOffset - animation.endPosition
							+ animation.activity.commentFooter.getHeight()));

		}
	}
	
}
