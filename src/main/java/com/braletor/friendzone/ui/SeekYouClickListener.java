/*
 * Opens SeekYouInfoActivity in a new task for the message's findId, which is passed as an int
 * extra.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.model.ZoneMsg;

class SeekYouClickListener implements View.OnClickListener {
	private final ZoneMsgAdapter owner;
	private final ZoneMsg zoneMsg;

	SeekYouClickListener(ZoneMsgAdapter owner, ZoneMsg zoneMsg) {
		this.owner = owner;
		this.zoneMsg = zoneMsg;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, SeekYouInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("findId", zoneMsg.getFindId());
		intent.putExtras(bundle);
		// addFlags keeps any flags already on the intent, unlike the setFlags calls in the other
		// listeners.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.activity.startActivity(intent);
	}
}
