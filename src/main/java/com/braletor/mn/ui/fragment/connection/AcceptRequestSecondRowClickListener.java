/*
 * Click handler used on accept buttons in the grid. It sends a status update for the tapped
 * request's user, and AcceptRequestSecondRowCallback applies the result using the adapter and item
 * position stored here.
 */
package com.braletor.mn.ui.fragment.connection;

import android.view.View;

import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.task.request.FriendStatusTask;

class AcceptRequestSecondRowClickListener implements View.OnClickListener {
    final RequestGridAdapter adapter;
    final int position;
    final NewFriendRequest request;

    AcceptRequestSecondRowClickListener(final RequestGridAdapter adapter, final int position, final NewFriendRequest request) {
        this.adapter = adapter;
        this.position = position;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        // A fresh callback is created per click and tied back to this listener, which gives it the
        // position to update.
        new FriendStatusTask(adapter.fragment.context, new AcceptRequestSecondRowCallback(this, null), 1010)
                .updateFriendStatus(request.getFriendUserId(), "close", 1);
    }
}
