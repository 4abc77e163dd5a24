/*
 * Scrolls row downY back to its original top upY after the footer closes, and reposts itself every
 * 5 ms.
 */
package com.braletor.mn.ui.fragment.main;

import android.os.Handler;

import com.braletor.mn.util.Logger;

class ScrollRestoreRunnable implements Runnable {
	final ScrollAnimation animation;
	
	ScrollRestoreRunnable(ScrollAnimation animation) {
		this.animation = animation;
	}
	
	@Override
	public void run() {
			Logger.e("FriendCircleFragment", "originalTop:" + animation.upY + " position:" + animation.downY + " list.bottom:" + animation.fragment.listView.getListViewBottom());
			// Repeats until the list bottom is exactly startOffset again or targetOffset runs out;
			// the post-decrement checks the old value.
			if (animation.targetOffset-- > 0 && !(animation.fragment.listView.getListViewBottom() == animation.startOffset)) {
				new Handler().postDelayed(this, 5);
			}
			
			// The row is placed at upY on every run, including the last one.
			animation.fragment.listView.setSelectionFromTop(animation.downY + animation.fragment.listView.getHeaderViewsCount(), animation.upY);
	}

}
