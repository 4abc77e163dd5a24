/*
 * Opens UserInfoActivity for the captured message's user, passed as the "userId" extra, through
 * the adapter's activity; the new-task flag lets the start succeed from a non-Activity context.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.braletor.friendzone.ui.UserInfoActivity;
import com.braletor.mn.model.ZoneMsg;

class ZoneMsgUserInfoClickListener implements android.view.View.OnClickListener {
	
	final ZoneMsgAdapter adapter;
	final ZoneMsg msg;
	
	ZoneMsgUserInfoClickListener(ZoneMsgAdapter zonemsgadapter, ZoneMsg zonemsg) {
		adapter = zonemsgadapter;
		msg = zonemsg;
	}
	
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity, UserInfoActivity.class);
		// Opens the profile of the message's author.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userId", msg.getUserId());
		adapter.activity.startActivity(intent);
	}
}
