package com.braletor.friendzone.ui;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.ui.chatting.ChattingUI;

/**
 * Opens the chat screen with the author of the bound message when the view is clicked.
 */
class ZoneMsgChatClickListener4
        implements View.OnClickListener {
    ZoneMsgChatClickListener4(ZoneMsgAdapter2 holder, ZoneMsg msg) {
        this.holder = holder;
        this.msg = msg;
    }

    public void onClick(View view) {
        Intent intent = new Intent(holder.activity, ChattingUI.class);
        // SINGLE_TOP plus CLEAR_TOP: an existing chat screen is reused and the screens above it
        // close.
        intent.addFlags(536870912);
        intent.addFlags(67108864);
        intent.putExtra("receiverId", msg.getUserId());
        intent.putExtra("senderAvatar", msg.getAvatar());
        intent.putExtra("senderUserName", msg.getUserName());
        intent.putExtra("senderNickname", msg.getNickname());
        holder.activity.startActivity(intent);
    }

    final ZoneMsgAdapter2 holder;
    final ZoneMsg msg;

}
