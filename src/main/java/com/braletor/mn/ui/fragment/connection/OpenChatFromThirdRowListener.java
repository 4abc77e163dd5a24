/*
 * Opens ChattingUI for the user of a new-friend request, passing the request's user id as
 * receiverId and its avatar URL, user name and nickname as senderAvatar, senderUserName and
 * senderNickname. Unlike the friend list's chat listeners it adds no new-task flag, because it
 * starts the activity through the adapter's fragment.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.ui.chatting.ChattingUI;

class OpenChatFromThirdRowListener implements View.OnClickListener {
    final RequestGridAdapter adapter;
    final NewFriendRequest request;

    OpenChatFromThirdRowListener(RequestGridAdapter adapter, NewFriendRequest request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.fragment.getContext(), ChattingUI.class);
        intent.putExtra("receiverId", this.request.getFriendUserId());
        intent.putExtra("senderAvatar", this.request.getAvatarUrl());
        intent.putExtra("senderUserName", this.request.getFriendUserName());
        intent.putExtra("senderNickname", this.request.getFriendNickname());
        this.adapter.fragment.startActivity(intent);
    }
}
