package com.braletor.friendzone.ui;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.model.ZoneMsg;

/**
 * Opens UserInfoActivity for the message author's userId, in a new task.
 */
class ZoneUserClickListener implements View.OnClickListener {
	private final ZoneMsgAdapter owner;
	private final ZoneMsg zoneMsg;

	ZoneUserClickListener(ZoneMsgAdapter owner, ZoneMsg zoneMsg) {
		this.owner = owner;
		this.zoneMsg = zoneMsg;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(owner.activity, UserInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userId", zoneMsg.getUserId());
		owner.activity.startActivity(intent);
	}
}
