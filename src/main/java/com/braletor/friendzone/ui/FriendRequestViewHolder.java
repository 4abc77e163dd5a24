/*
 * Caches the child views of one friend request row, so FriendRequestAdapter can rebind a recycled
 * row without looking the views up again.
 */
package com.braletor.friendzone.ui;

import android.widget.Button;
import android.widget.TextView;

import com.braletor.mn.ui.widget.CircleImageView;

class FriendRequestViewHolder {
    public CircleImageView avatar;
    public TextView nickname;
    public TextView message;
    public Button actionButton;
    public TextView statusText;
    final FriendRequestAdapter adapter;

    FriendRequestViewHolder(FriendRequestAdapter adapter) {
        this.adapter = adapter;
    }
}
