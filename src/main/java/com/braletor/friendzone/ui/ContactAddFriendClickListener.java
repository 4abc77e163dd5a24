/*
 * Handles a tap on the add-friend button of a registered contact. It reads that contact from the
 * owning adapter's list and sends an add-friend request that reports to the adapter's shared
 * callback.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.task.request.AddFriendTask;
import com.braletor.mn.util.DeviceInfo;

class ContactAddFriendClickListener implements View.OnClickListener {
    final FriendsAdapter owner;
    final int position;

    ContactAddFriendClickListener(FriendsAdapter friendsadapter, int position) {
        owner = friendsadapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The contact is looked up when the button is tapped, not when the row is bound, so the
        // list must still hold an entry at this position.
        new AddFriendTask(owner.context, owner.inviteCallback, 1011).addFriend(
                owner.friends.get(position).getFriendUserId(), "close", "", DeviceInfo.getDeviceId());
    }
}
