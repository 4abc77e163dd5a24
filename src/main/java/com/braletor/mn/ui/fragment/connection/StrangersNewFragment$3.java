package com.braletor.mn.ui.fragment.connection;

import com.braletor.mn.task.request.NewFriendRequestsTask;

/**
 * Reloads the first page of new friend requests.
 */
class StrangersNewFragment$3 implements Runnable {
	final StrangersNewFragment fragment;

	StrangersNewFragment$3(StrangersNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Same reset as onRefresh: back to page 1 with hasMore cleared before the request goes
		// out.
		fragment.pageIndex = 1;
		fragment.hasMore = false;
		new NewFriendRequestsTask(fragment.context, fragment.requestCallback, 1009).requestPage(fragment.pageIndex, fragment.pageSize);
	}
}
