/*
 * On cancel, resets paging through resetPage and reloads from the resulting pageIndex, using the
 * same MyZoneListTask request and code 1025 as LoadMoreListener.
 */
package com.braletor.mn.ui.fragment.main;

import com.braletor.mn.task.request.MyZoneListTask;
import com.braletor.mn.ui.widget.CancelCallback;

class RefreshListener implements CancelCallback {

	final MeFragment fragment;

	RefreshListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		fragment.resetPage();
		new MyZoneListTask(fragment.getActivity(), fragment.myZoneCallback, 1025).loadMyZone(fragment.pageIndex, fragment.pageSize);
	}
}
