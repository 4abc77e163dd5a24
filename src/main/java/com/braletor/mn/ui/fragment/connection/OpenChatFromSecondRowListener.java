/*
 * Row tap handler that starts ChattingUI for one request. It puts the friend's id under receiverId
 * and the friend's avatar, user name and nickname under the sender keys, all read from the request
 * captured when the cell was bound.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.ui.chatting.ChattingUI;

class OpenChatFromSecondRowListener implements
        View.OnClickListener {
    final RequestGridAdapter adapter;
    final NewFriendRequest request;

    OpenChatFromSecondRowListener(final RequestGridAdapter adapter, final NewFriendRequest request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getContext(),
                ChattingUI.class);
        intent.putExtra("receiverId", request.getFriendUserId());
        intent.putExtra("senderAvatar", request.getAvatarUrl());
        intent.putExtra("senderUserName",
                request.getFriendUserName());
        intent.putExtra("senderNickname",
                request.getFriendNickname());
        // Started from the fragment rather than the adapter, because the adapter holds no context
        // of its own beyond its inflater.
        adapter.fragment.startActivity(intent);
    }
}
