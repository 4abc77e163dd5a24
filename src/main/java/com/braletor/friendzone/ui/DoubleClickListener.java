/*
 * Detects a double click by counting clicks in shared fields on MainActivity, then scrolls the
 * fragment of the current pager page to its top.
 */
package com.braletor.friendzone.ui;

import android.view.View;

class DoubleClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	DoubleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clickCount += 1;
		if (activity.clickCount == 1) {
			activity.firstClickTime = (int) System.currentTimeMillis();
		} 
		else if (activity.clickCount == 2) {
			activity.secondClickTime = (int) System.currentTimeMillis();
			// Two clicks less than 250 ms apart count as a double click; for example, clicks at
			// 1000 and 1200 give 200, so page 0, 1 or 2 scrolls. Other pages do nothing.
			if (activity.secondClickTime - activity.firstClickTime < 250) {
				if(activity.viewPager.getCurrentItem() == 2) {
					activity.meFragment.scrollToTop();
				}
				else if(activity.viewPager.getCurrentItem() == 0) {
					activity.messageFragment.scrollToTop();
				}
				else if(activity.viewPager.getCurrentItem() == 1) {
					activity.findFragment.scrollToTop();
				}
			}
			// All three fields reset after every second click, fast or slow, so the next click
			// always starts a new pair.
			activity.clickCount = 0;
			activity.firstClickTime = 0;
			activity.secondClickTime = 0;
		}
	}
}
