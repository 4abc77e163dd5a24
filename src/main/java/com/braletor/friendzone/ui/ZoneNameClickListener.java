package com.braletor.friendzone.ui;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.model.ZoneMsg;

/**
 * Tapping the name opens UserInfoActivity for the message's userId, with FLAG_ACTIVITY_NEW_TASK.
 */
class ZoneNameClickListener implements View.OnClickListener {
	private final ZoneMsgAdapter owner;
	private final ZoneMsg zoneMsg;

	ZoneNameClickListener(ZoneMsgAdapter owner, ZoneMsg zoneMsg) {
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
