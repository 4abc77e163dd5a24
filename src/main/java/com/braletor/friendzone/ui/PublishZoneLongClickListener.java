/*
 * On long press, logs an event and opens PublishZoneActivity with msgType 0, expecting a result.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.util.EventLogger;

class PublishZoneLongClickListener implements View.OnLongClickListener {
	private final ZoneMsgAdapter owner;

	PublishZoneLongClickListener(ZoneMsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View view) {
		EventLogger.logEvent("firendsZoneWordBtn");
		Intent intent = new Intent(owner.activity, PublishZoneActivity.class);
		intent.putExtra("msgType", 0);
		// Request code 2003 comes back in the activity's onActivityResult; returning false leaves
		// the long press unconsumed.
		owner.activity.startActivityForResult(intent, 2003);
		return false;
	}
}
