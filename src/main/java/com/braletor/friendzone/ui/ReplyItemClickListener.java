/*
 * Forwards a tap on another user's reply row to onReplyClick with the row position, sender, reply
 * id and the row view's height and top offset, measured at click time, not at bind time.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.model.Reply;

class ReplyItemClickListener implements View.OnClickListener {

    final ReplyAdapter adapter;
    final int position;
    final Reply reply;
    final View itemView;

    ReplyItemClickListener(ReplyAdapter adapter, int position, Reply reply, View itemView) {
        this.adapter = adapter;
        this.position = position;
        this.reply = reply;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        this.adapter.replyCallback.onReplyClick(position, reply.getSenderId(), reply.getSenderNickname(), this.itemView.getHeight(), this.itemView.getTop(), reply.getReplyId());
    }
}
