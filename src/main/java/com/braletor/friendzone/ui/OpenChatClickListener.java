/*
 * Opens ChattingUI for a search result row. The row's user id goes in as receiverId, and its
 * avatar, user name and nickname go in as the sender extras.
 */
package com.braletor.friendzone.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.SearchItem;
import com.braletor.mn.ui.chatting.ChattingUI;

class OpenChatClickListener implements
		android.view.View.OnClickListener {
	final SearchResultAdapter adapter;
	final SearchItem item;

	OpenChatClickListener(SearchResultAdapter adapter, SearchItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.context, ChattingUI.class);
		ContentValues values = new ContentValues();
		values.put("field_userId", MiniApplication.getCurrentUser().getUserId() + "");
		values.put("field_friendTag", "close");
		// The "sender" extras are filled from the tapped search item, not from MiniApplication's
		// current user.
		intent.putExtra("receiverId", this.item.getUserId());
		intent.putExtra("senderAvatar", this.item.getAvatar());
		intent.putExtra("senderUserName", this.item.getUserName());
		intent.putExtra("senderNickname", this.item.getNickname());
		// No NEW_TASK flag is set here, so the adapter's context has to be an Activity for this
		// start to work.
		this.adapter.context.startActivity(intent);
	}
}
