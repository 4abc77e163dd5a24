/*
 * Reports whether the list is scrolled fully to its end: the last laid-out child ends within the
 * list's height, and the last visible position is the adapter's last item.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.ui.widget.ConditionCheck;

class BottomReachedChecker implements ConditionCheck {

	final MeFragment fragment;

	BottomReachedChecker(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean canProceed() {
		return fragment.listView.getChildAt(fragment.listView.getChildCount() - 1).getBottom() <= fragment.listView.getHeight()
					&& fragment.listView.getLastVisiblePosition() == fragment.listView.getAdapter().getCount() - 1; //must at bottom
	}
}
