package com.braletor.mn.ui.fragment.connection;

import android.content.ContentValues;
import android.view.View;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.Friend;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;
import com.braletor.mn.util.ResourceUtil;

import java.util.ArrayList;

/**
 * Stores the loaded friends and refreshes the list on the UI thread.
 */
class FriendsFragment$2$1 implements Runnable {
	final FriendListCallback callback;
	final TaskResult result;

	FriendsFragment$2$1(FriendListCallback callback, TaskResult result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		// Server results are stored first so the query below includes them.
		callback.fragment.friendStorage.insertAll((ArrayList) this.result.getData());
		callback.fragment.listView.setVisibility(View.VISIBLE);
		// Shows the list and hides the empty view however many friends came back.
		AdapterEmptyView.setState(callback.fragment.emptyView, 1);
		callback.fragment.emptyView.reset();
		callback.fragment.emptyView.setVisibility(View.GONE);
		ContentValues where = new ContentValues();
		where.put("field_userId", (new StringBuilder()).append("").append(
				MiniApplication.getCurrentUser().getUserId()).toString());
		where.put("field_friendTag", "close");
		String sortField = "field_friendNicknamepinyin";
		String[] sortFields = new String[] { sortField };
		boolean[] sorts = new boolean[] { true };
		// Rereads with the fragment's filter and order so rows stay in step with the lookup in
		// onItemClick2.
		ArrayList<Friend> friends = callback.fragment.friendStorage.query(sortFields, sorts, where);
		callback.fragment.adapter.setFriends(friends);
		callback.fragment.countText.setText(String.format(ResourceUtil.getString(2131034308),
				Integer.valueOf(friends == null ? 0 : friends.size())));
	}
}
