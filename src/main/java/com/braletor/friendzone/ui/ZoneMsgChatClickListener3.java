package com.braletor.friendzone.ui;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.model.ZoneMsg;
import com.braletor.mn.ui.chatting.ChattingUI;

/**
 * Opens the chat screen with the author of the bound message when the view is clicked.
 */
class ZoneMsgChatClickListener3
        implements View.OnClickListener
{
  ZoneMsgChatClickListener3(ZoneMsgAdapter2 holder, ZoneMsg msg)
  {
    this.holder = holder;
    this.msg = msg;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent(this.holder.activity, ChattingUI.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("receiverId", this.msg.getUserId());
    intent.putExtra("senderAvatar", this.msg.getAvatar());
    intent.putExtra("senderUserName", this.msg.getUserName());
    intent.putExtra("senderNickname", this.msg.getNickname());
    this.holder.activity.startActivity(intent);
  }

  final ZoneMsgAdapter2 holder;
  final ZoneMsg msg;

}
