/*
 * Allows dismissal only when the list is at its top: the child at the index equal to the first
 * visible position must exist and have a top of 0.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.View;

import com.braletor.mn.ui.widget.ValidityCheck;

class TopReachedChecker implements ValidityCheck {
	final MeFragment fragment;

	TopReachedChecker(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean canDismiss() {
		final View view = fragment.listView.getChildAt(fragment.listView.getFirstVisiblePosition());
		return view != null && view.getTop() == 0;
	}
}
