/*
 * Reruns the user search for the adapter's current keyword when the prompt row is tapped. It tells
 * the listener first, and the results arrive at the adapter's searchCallback.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.task.request.UserSearchTask;

class RetrySearchClickListener implements
		android.view.View.OnClickListener {
	final SearchResultAdapter adapter;

	RetrySearchClickListener(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.listener != null)
			this.adapter.listener.onSearchStart();
		new UserSearchTask(this.adapter.context, this.adapter.searchCallback, 1043)
				.searchUsers(this.adapter.keyword);
	}
}
