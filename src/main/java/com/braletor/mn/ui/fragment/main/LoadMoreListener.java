/*
 * Requests the next page with the fragment's current pageIndex and pageSize when confirmed, but
 * only if the end has not been reached and at least one message is already listed.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.View;

import com.braletor.mn.task.request.MyZoneListTask;
import com.braletor.mn.ui.widget.ConfirmCallback;

class LoadMoreListener implements ConfirmCallback {

	final MeFragment fragment;

	LoadMoreListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		if (!fragment.reachedEnd && fragment.zoneMsgs != null && fragment.zoneMsgs.size() > 0) {
			fragment.loadingView.setVisibility(View.VISIBLE);
			new MyZoneListTask(fragment.getActivity(), fragment.myZoneCallback, 1025).loadMyZone(fragment.pageIndex, fragment.pageSize);
		}
	}
}
