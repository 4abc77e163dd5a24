package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.model.ZoneMsg;

/**
 * Reports the row position and message id captured at bind time.
 */
class HitClickListener implements View.OnClickListener {
    final ZoneMsgAdapter2 adapter;
    final int position;
    final ZoneMsg msg;

    HitClickListener(ZoneMsgAdapter2 zoneMsgAdapter2, int position, ZoneMsg msg) {
        adapter = zoneMsgAdapter2;
        this.position = position;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onPositionChanged(this.position, this.msg.getMsgId());
    }
}
