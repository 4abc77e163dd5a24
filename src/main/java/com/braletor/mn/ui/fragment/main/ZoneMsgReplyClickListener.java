/*
 * Captures a reply's row position, sender, nickname, anchor view and reply id when the row is
 * bound. On tap it forwards them all to the adapter's actionListener in one onCommentAdded call.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.View;

/**
 * Tap on another user's reply under a zone row: asks the host to answer that reply.
 */
class ZoneMsgReplyClickListener implements View.OnClickListener {
    final ZoneMsgAdapter adapter;
    final int position;
    final ZoneMsgHolder holder;
    final int senderId;
    final String senderNickname;
    final View anchorView;
    final int replyId;

    ZoneMsgReplyClickListener(ZoneMsgAdapter adapter, int position, ZoneMsgHolder holder, int senderId, String senderNickname, View anchorView, int replyId) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.senderId = senderId;
        this.senderNickname = senderNickname;
        this.anchorView = anchorView;
        this.replyId = replyId;
    }

    @Override
    public void onClick(View v) {
        // The anchor's height and top and the holder's msgId are read at tap time, not at bind
        // time. Position is fixed at construction, while msgId follows whatever message the holder
        // was last bound to.
        adapter.actionListener.onCommentAdded(position, holder.msgId, senderId, senderNickname, anchorView.getHeight(), anchorView.getTop(), replyId);
    }
}
