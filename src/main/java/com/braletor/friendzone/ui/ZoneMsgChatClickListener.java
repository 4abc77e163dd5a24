/*
 * On click, opens ChattingUI with the message author's id, avatar, user name and nickname as
 * extras.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.ui.chatting.ChattingUI;

class ZoneMsgChatClickListener
        implements View.OnClickListener {
    ZoneMsgChatClickListener(UserZoneMsgAdapter holder, ZoneMsg msg) {
        this.holder = holder;
        this.msg = msg;
    }

    public void onClick(View view) {
        Intent intent = new Intent(holder.activity, ChattingUI.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing chat screen on the stack and clears
        // activities above it, so repeated taps don't pile up chat screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("receiverId", msg.getUserId());
        intent.putExtra("senderAvatar", msg.getAvatar());
        intent.putExtra("senderUserName", msg.getUserName());
        intent.putExtra("senderNickname", msg.getNickname());
        holder.activity.startActivity(intent);
    }

    final UserZoneMsgAdapter holder;
    final ZoneMsg msg;

}
