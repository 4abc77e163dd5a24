/*
 * On a tap on one reply, hands the adapter's callback the row position, the message id, the
 * reply's sender and reply id, a vertical offset below the reply and the row's top. Values passed
 * in at construction stay fixed, while the holder's msgId and all view positions are read only
 * when the tap happens.
 */
package com.braletor.friendzone.ui;

import android.view.View;
import android.view.ViewGroup;

class UserZoneReplyClickListener implements View.OnClickListener {
    final UserZoneMsgAdapter adapter;
    final int position;
    /**
     * Shared with the row, so a recycled holder yields the msgId and layout of whatever message it
     * shows at click time.
     */
    final ZoneMsgTextViewHolder holder;
    final int senderId;
    final String senderNickname;
    final View replyView;
    final int replyId;

    UserZoneReplyClickListener(UserZoneMsgAdapter userZoneMsgAdapter, int position, ZoneMsgTextViewHolder zoneMsgTextViewHolder, int senderId, String senderNickname, View view, int replyId) {
        adapter = userZoneMsgAdapter;
        this.position = position;
        holder = zoneMsgTextViewHolder;
        this.senderId = senderId;
        this.senderNickname = senderNickname;
        replyView = view;
        this.replyId = replyId;
    }

    @Override
    public void onClick(View v) {
        // The offset sums the header height, the replies layout top and the tapped reply's top and
        // height. Example: 120+300+40+50 = 510. It is measured at click time.
        adapter.callback.onShareDataChanged(
                position, holder.msgId,
                senderId, senderNickname,
                ((ViewGroup) holder.avatarView.getParent()).getHeight()
                        + holder.repliesLayout.getTop() + replyView.getTop()
                        + replyView.getHeight(),
                holder.view.getTop(), replyId);
    }
}
