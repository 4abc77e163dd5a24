/*
 * A long press on the zone word button logs an event and opens PublishZoneActivity with msgType 0,
 * expecting a result under request code 2003.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.util.EventLogger;

class ZoneWordLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    ZoneWordLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        EventLogger.logEvent("zoneWordBtn");
        Intent intent = new Intent(activity, PublishZoneActivity.class);
        intent.putExtra("msgType", 0);
        activity.startActivityForResult(intent, 2003);
        // Returning true consumes the press, so no normal click follows it.
        return true;
    }
}
