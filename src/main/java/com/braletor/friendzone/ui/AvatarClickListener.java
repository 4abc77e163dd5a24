/*
 * Handles clicks on a friend request avatar; it holds the adapter that created it, and a click
 * runs an empty body.
 */
package com.braletor.friendzone.ui;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final FriendRequestAdapter adapter;

    AvatarClickListener(FriendRequestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
