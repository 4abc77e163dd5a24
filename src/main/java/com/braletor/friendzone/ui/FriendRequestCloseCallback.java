/*
 * Handles the reply to a friend status update started by FriendRequestCloseListener. On failure it
 * shows the server message. On success it shows a fixed confirmation text and asks the activity to
 * accept the request's friend user id. It reaches the context and the activity through the
 * listener's adapter.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class FriendRequestCloseCallback extends TaskCallback<Void> {
    final FriendRequestCloseListener listener;

    FriendRequestCloseCallback(FriendRequestCloseListener r1, SparseArray r2) {
        super(r2);
        listener = r1;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Void> task, Integer id) {
        return super.replaceTask(task, id);
    }

    @Override
    public void onResult(TaskResult<Void> result) {

        switch (result.getResultCode()) {
            case -1:
                Toast.makeText(listener.adapter.activity.context, result.getMessage(), Toast.LENGTH_LONG).show();
                break;

            case 1:
                Toast.makeText(listener.adapter.activity.context, "\u5df2\u6210\u4e3a\u597d\u53cb", Toast.LENGTH_LONG).show();
                listener.adapter.activity.acceptRequest(listener.request.getFriendUserId());
                break;
        }

        // The base handler runs for every code, after the toast.
        super.onResult(result);
    }
}
