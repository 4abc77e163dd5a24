/*
 * Avatar tap handler for a request cell. It builds an intent for PopoverActivity carrying the
 * request's user id, avatar URL, user name and nickname, and starts it through the adapter's
 * fragment.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.model.NewFriendRequest;
import com.braletor.friendzone.ui.PopoverActivity;

class OpenProfileOfSecondAvatarListener implements
        View.OnClickListener {
    final RequestGridAdapter adapter;
    final NewFriendRequest request;

    OpenProfileOfSecondAvatarListener(final RequestGridAdapter adapter, final NewFriendRequest request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getContext(),
                PopoverActivity.class);
        // The four values go into one Bundle that putExtras copies onto the intent, keyed userId,
        // avatar, userName and nickName.
        Bundle mBundle = new Bundle();
        mBundle.putInt("userId", request.getFriendUserId());
        mBundle.putString("avatar", request.getAvatarUrl());
        mBundle.putString("userName", request.getFriendUserName());
        mBundle.putString("nickName", request.getFriendNickname());
        intent.putExtras(mBundle);
        adapter.fragment.startActivity(intent);
    }
}
