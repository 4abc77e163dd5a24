/*
 * Reports whether the list is scrolled fully to the bottom: the last child view's bottom edge must
 * lie within the list's height, and the last visible position must be the adapter's final item.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.ui.widget.ConditionCheck;
import com.braletor.mn.util.Logger;

// 列表是否已滚动到底部
class BottomReachedChecker implements ConditionCheck {
	final UserInfoActivity activity;

	BottomReachedChecker(UserInfoActivity activity) {
		this.activity = activity;
	}

	public boolean canProceed() {
		if (activity.listView.getChildAt(activity.listView.getChildCount() - 1)
				.getBottom() <= activity.listView.getHeight()
				&& activity.listView.getLastVisiblePosition() == (activity.listView
						.getAdapter().getCount()) - 1) {

			Logger.debug("UserInfoActivity", "BottomCallBack true");
			return true;
		} else
			return false;
	}

}
