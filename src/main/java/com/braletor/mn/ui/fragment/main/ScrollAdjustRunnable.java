/*
 * Keeps re-scrolling the list while the comment footer opens, so that the chosen row stays just
 * above the footer, and reposts itself every 5 ms. Each run reads the footer's top into moveStart
 * and scrolls row downY to that top minus scrollDirection minus lastY. targetOffset caps how many
 * more runs may follow.
 */
package com.braletor.mn.ui.fragment.main;

import android.os.Handler;

import com.braletor.mn.util.Logger;

class ScrollAdjustRunnable implements Runnable {
	final ScrollAnimation animation;
	
	ScrollAdjustRunnable(ScrollAnimation animation) {
		this.animation = animation;
	}
	
	@Override
	public void run() {
		// Does nothing when the list is gone or row downY is beyond its item count.
		if (animation.fragment.listView != null
				&& animation.fragment.listView.getCount() > animation.downY) {
			int moveEnd = animation.fragment.commentFooter.getTop();
			
			// keep adjusting until the footer settles and the list bottom sits above it
			if (animation.targetOffset-- > 0 &&
					!(animation.moveStart == moveEnd && moveEnd <= animation.startOffset - 200
					&& animation.fragment.listView.getListViewBottom() <= animation.startOffset - animation.fragment.commentFooter.getHeight() - 150)) {
				// Stops once targetOffset reaches 0, or once the footer top is the same as on the
				// last run and at least 200 px above startOffset while the list bottom sits at
				// least footer height plus 150 above it. For example, with startOffset 1800 and a
				// 120 px footer, a steady top of 1600 or less plus a bottom of 1530 or less ends
				// it.
				new Handler().postDelayed(this, 5);
			}
			animation.moveStart = moveEnd;
			Logger.e("FriendCircleFragment", "itemH:" + animation.lastY + " footerTop" + animation.moveStart + " list.bottom:" + animation.fragment.listView.getListViewBottom());
			Logger.e("FriendCircleFragment", "list.getTop(): " + animation.fragment.listView.getListViewTop());
			// The header count is added because downY is a data position and setSelectionFromTop
			// counts header rows.
			animation.fragment.listView.setSelectionFromTop(animation.downY + animation.fragment.listView.getHeaderViewsCount(), animation.moveStart - animation.scrollDirection - animation.lastY);
			
		}
	}

}
