/*
 * Opens PopoverActivity for the friend in a row's middle slot. The friend's user id, avatar URL,
 * user name and nickname go into a bundle under userId, avatar, userName and nickName.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.model.Friend;
import com.braletor.friendzone.ui.PopoverActivity;

class MiddleAvatarPopoverListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final Friend friend;

    MiddleAvatarPopoverListener(FriendListAdapter adapter, Friend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, PopoverActivity.class);
        // The adapter's context need not be an activity, so the new-task flag is added before
        // starting.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The id is passed as an int; the other three values as strings.
        bundle.putInt("userId", this.friend.getFriendUserId());
        bundle.putString("avatar", this.friend.getAvatarUrl());
        bundle.putString("userName", this.friend.getFriendUserName());
        bundle.putString("nickName", this.friend.getFriendNickname());
        intent.putExtras(bundle);
        this.adapter.context.startActivity(intent);
    }
}
