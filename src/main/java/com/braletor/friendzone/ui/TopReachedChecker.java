/*
 * Reports whether the list is at its top by checking that the child at the first visible position
 * exists and that its top edge is at 0.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.ui.widget.ValidityCheck;

class TopReachedChecker implements ValidityCheck {
	final UserInfoActivity activity;

	TopReachedChecker(UserInfoActivity activity) {
		this.activity = activity;
	}

	public boolean canDismiss() {
		View view = activity.listView.getChildAt(activity.listView
				.getFirstVisiblePosition());
		if (view != null && view.getTop() == 0) {
			return true;
		} else
			return false;
	}

}
