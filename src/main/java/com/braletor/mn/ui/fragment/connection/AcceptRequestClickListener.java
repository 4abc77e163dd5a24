/*
 * Click handler for the accept button of a request cell. It starts a FriendStatusTask for that
 * request's user and passes the reply to AcceptRequestCallback, which uses the stored adapter and
 * item position to update the grid.
 */
package com.braletor.mn.ui.fragment.connection;

import android.view.View;

import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.task.request.FriendStatusTask;

class AcceptRequestClickListener implements View.OnClickListener {
    final RequestGridAdapter adapter;
    final int position;
    final NewFriendRequest request;

    AcceptRequestClickListener(final RequestGridAdapter adapter, final int position, final NewFriendRequest request) {
        this.adapter = adapter;
        this.position = position;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new callback and task; the null reference map goes straight to
        // TaskCallback.
        new FriendStatusTask(adapter.fragment.context, new AcceptRequestCallback(this, null), 1010)
                .updateFriendStatus(request.getFriendUserId(), "close", 1);
    }
}
