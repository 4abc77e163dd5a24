/*
 * Opens PopoverActivity for the user behind an avatar in a grid cell. The user's id, avatar URL,
 * user name and nickname from the captured request are packed into the intent as a Bundle.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.model.NewFriendRequest;
import com.braletor.friendzone.ui.PopoverActivity;

class OpenProfileOfFirstAvatarListener implements
        View.OnClickListener {
    final RequestGridAdapter adapter;
    final NewFriendRequest request;

    OpenProfileOfFirstAvatarListener(final RequestGridAdapter adapter, final NewFriendRequest request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getContext(),
                PopoverActivity.class);
        // The bundle keys are userId, avatar, userName and nickName, which differ from the chat
        // extras' names. The id is stored as an int, and the rest as strings.
        Bundle mBundle = new Bundle();
        mBundle.putInt("userId", request.getFriendUserId());
        mBundle.putString("avatar", request.getAvatarUrl());
        mBundle.putString("userName", request.getFriendUserName());
        mBundle.putString("nickName", request.getFriendNickname());
        intent.putExtras(mBundle);
        adapter.fragment.startActivity(intent);
    }
}
