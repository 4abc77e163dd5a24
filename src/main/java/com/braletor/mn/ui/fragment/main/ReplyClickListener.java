/*
 * Forwards a tap on another user's reply to the adapter's OnItemActionListener, passing the feed
 * position and id, the sender's id and nickname, the anchor row's height and top, and the reply
 * id.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final FindWantAdapter adapter;
    final int position;
    final int replyId;
    final int senderId;
    final String senderNickname;
    final View anchorView;

    ReplyClickListener(FindWantAdapter adapter, int position, int senderId, String senderNickname, View anchorView, int replyId) {
        this.adapter = adapter;
        this.position = position;
        this.senderId = senderId;
        this.senderNickname = senderNickname;
        this.anchorView = anchorView;
        this.replyId = replyId;
    }

    @Override
    public void onClick(View v) {
        // The feed id and the anchor's geometry are read when the tap happens, so position must
        // still index adapter.items at that time.
        this.adapter.itemActionListener.onAction(this.position, this.adapter.items.get(this.position).getId(), this.senderId, this.senderNickname, this.anchorView.getHeight(), this.anchorView.getTop(), this.replyId);
    }
}
