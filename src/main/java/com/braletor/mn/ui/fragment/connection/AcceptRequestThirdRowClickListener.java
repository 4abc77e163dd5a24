/*
 * Click handler for a request row that starts a FriendStatusTask with request code 1010. The task
 * sets the request's friend user to tag "close" with status 1. Its result goes to an
 * AcceptRequestTaskCallback, which reads this listener's adapter and position to update that row.
 */
package com.braletor.mn.ui.fragment.connection;

import android.view.View;

import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.task.request.FriendStatusTask;

class AcceptRequestThirdRowClickListener implements View.OnClickListener {
    final RequestGridAdapter adapter;
    final int position;
    final NewFriendRequest request;

    AcceptRequestThirdRowClickListener(RequestGridAdapter adapter, int position, NewFriendRequest request) {
        this.adapter = adapter;
        this.position = position;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        new FriendStatusTask(this.adapter.fragment.context, new AcceptRequestTaskCallback(this, null), 1010).updateFriendStatus(this.request.getFriendUserId(), "close", 1);
    }
}
