/*
 * On long press, logs an event and opens PublishZoneActivity with msgType 0 for result code 2003
 * on the adapter's activity.
 */
package com.braletor.mn.ui.fragment.main;

import android.content.Intent;
import android.view.View;

import com.braletor.friendzone.ui.PublishZoneActivity;
import com.braletor.mn.util.EventLogger;

class ZoneWordLongClickListener implements android.view.View.OnLongClickListener {
	
	final ZoneMsgAdapter fragment;
	
	ZoneWordLongClickListener(ZoneMsgAdapter zonemsgadapter) {
		fragment = zonemsgadapter;
	}

	public boolean onLongClick(View view) {
		EventLogger.logEvent("zoneWordBtn");
		
		Intent intent = new Intent(fragment.activity, PublishZoneActivity.class);
		intent.putExtra("msgType", 0);
		fragment.activity.startActivityForResult(intent, 2003);
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
