/*
 * Click handler for a request row's action button; it holds that row's adapter and request.
 */
package com.braletor.friendzone.ui;

import android.view.View;

import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.task.request.FriendStatusTask;

class FriendRequestCloseListener implements View.OnClickListener {
    final FriendRequestAdapter adapter;
    final NewFriendRequest request;

    FriendRequestCloseListener(FriendRequestAdapter adapter, NewFriendRequest request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a new task with id 1010 and sends status "close" with value 1 for the
        // request's friend user id. The reply goes to a FriendRequestCloseCallback that receives
        // the activity's task SparseArray.
        FriendStatusTask task = new FriendStatusTask(adapter.activity.context, new FriendRequestCloseCallback(FriendRequestCloseListener.this, adapter.activity.getHttpTasks()), 1010);
        task.updateFriendStatus(request.getFriendUserId(), "close", 1);
    }
}
