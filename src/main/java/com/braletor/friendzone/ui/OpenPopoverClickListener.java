/*
 * Opens PopoverActivity when a search row's avatar is tapped and passes the item's user id,
 * avatar, user name and nickname in a Bundle.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.model.SearchItem;

class OpenPopoverClickListener implements
		android.view.View.OnClickListener {
	final SearchResultAdapter adapter;
	final SearchItem item;

	OpenPopoverClickListener(SearchResultAdapter adapter, SearchItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.context, PopoverActivity.class);
		// addFlags keeps any existing flags and adds NEW_TASK, so the start works from a
		// non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putInt("userId", this.item.getUserId());
		bundle.putString("avatar", this.item.getAvatar());
		bundle.putString("userName", this.item.getUserName());
		bundle.putString("nickName", this.item.getNickname());
		intent.putExtras(bundle);
		this.adapter.context.startActivity(intent);
	}
}
