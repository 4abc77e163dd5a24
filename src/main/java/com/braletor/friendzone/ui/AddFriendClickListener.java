/*
 * Click handler for a search row's add-friend button: it sends an add-friend request for the
 * captured user id and reports the outcome through the adapter's shared addFriendCallback.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.task.request.AddFriendTask;
import com.braletor.mn.util.DeviceInfo;

class AddFriendClickListener implements
		android.view.View.OnClickListener {
	final SearchResultAdapter adapter;
	final int userId;

	AddFriendClickListener(SearchResultAdapter adapter, int userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		new AddFriendTask(this.adapter.context, this.adapter.addFriendCallback, 1011).addFriend(
				userId, "close", "", DeviceInfo.getDeviceId());

	}
}
