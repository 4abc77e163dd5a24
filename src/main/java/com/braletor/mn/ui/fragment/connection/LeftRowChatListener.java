/*
 * Opens ChattingUI for the friend in a row's left slot, passing the friend's user id as receiverId
 * and the friend's avatar URL, user name and nickname as senderAvatar, senderUserName and
 * senderNickname.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.model.Friend;
import com.braletor.mn.ui.chatting.ChattingUI;

class LeftRowChatListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final Friend friend;

    LeftRowChatListener(FriendListAdapter adapter, Friend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, ChattingUI.class);
        // Required since startActivity is called on the adapter's context, not on an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("receiverId", this.friend.getFriendUserId());
        intent.putExtra("senderAvatar", this.friend.getAvatarUrl());
        intent.putExtra("senderUserName", this.friend.getFriendUserName());
        intent.putExtra("senderNickname", this.friend.getFriendNickname());
        this.adapter.context.startActivity(intent);
    }
}
