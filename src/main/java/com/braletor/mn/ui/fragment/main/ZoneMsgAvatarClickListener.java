package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.braletor.friendzone.ui.UserInfoActivity;
import com.braletor.mn.model.ZoneMsg;

class ZoneMsgAvatarClickListener implements android.view.View.OnClickListener {
	
	final ZoneMsgAdapter fragment;
	final ZoneMsg msg;
	
	ZoneMsgAvatarClickListener(ZoneMsgAdapter zonemsgadapter, ZoneMsg zonemsg) {
		fragment = zonemsgadapter;
		msg = zonemsg;
	}
	
	public void onClick(View view) {
		Intent intent = new Intent(fragment.activity, UserInfoActivity.class);
		// Same target, flag and extra as the user-name click, so both taps lead to the same
		// profile.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userId", msg.getUserId());
		fragment.activity.startActivity(intent);
	}
}
