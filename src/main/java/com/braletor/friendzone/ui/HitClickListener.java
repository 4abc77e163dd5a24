/*
 * Forwards a tap on a message's hit control to the adapter's callback as onPositionChanged, with
 * the row position and message id fixed when the row was bound.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.model.ZoneMsg;

class HitClickListener implements View.OnClickListener {
    final UserZoneMsgAdapter adapter;
    final int position;
    final ZoneMsg msg;

    HitClickListener(UserZoneMsgAdapter userZoneMsgAdapter, int position, ZoneMsg msg) {
        adapter = userZoneMsgAdapter;
        this.position = position;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onPositionChanged(this.position, this.msg.getMsgId());
    }
}
