/*
 * Handles taps on a right-slot avatar in the request grid. It opens PopoverActivity with the
 * tapped request's user id, avatar URL, user name and nickname, bundled under fixed keys.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.model.NewFriendRequest;
import com.braletor.friendzone.ui.PopoverActivity;

class OpenProfileOfThirdAvatarListener implements
        View.OnClickListener {
    final RequestGridAdapter adapter;
    final NewFriendRequest request;

    OpenProfileOfThirdAvatarListener(final RequestGridAdapter adapter, final NewFriendRequest request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getContext(),
                PopoverActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("userId", request.getFriendUserId());
        mBundle.putString("avatar", request.getAvatarUrl());
        mBundle.putString("userName", request.getFriendUserName());
        mBundle.putString("nickName", request.getFriendNickname());
        intent.putExtras(mBundle);
        // The request was captured when the slot was bound, so a recycled row keeps opening the
        // right user only because binding sets a new listener each time.
        adapter.fragment.startActivity(intent);
    }
}
