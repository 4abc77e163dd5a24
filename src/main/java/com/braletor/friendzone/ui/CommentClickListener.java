/*
 * Forwards a tap on a message's comment control to the adapter's callback. It passes the position
 * and message fixed at bind time, the author id, and the row view's height and top, which are read
 * when the tap happens rather than when the listener is built.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.model.ZoneMsg;

class CommentClickListener implements View.OnClickListener {
    final UserZoneMsgAdapter adapter;
    final int position;
    final ZoneMsg msg;
    final View view;

    CommentClickListener(UserZoneMsgAdapter userZoneMsgAdapter, int position, ZoneMsg msg, View view) {
        adapter = userZoneMsgAdapter;
        this.position = position;
        this.msg = msg;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onRangeChanged(position, msg.getMsgId(), msg.getUserId(), view.getHeight(),
                view.getTop());
    }
}
