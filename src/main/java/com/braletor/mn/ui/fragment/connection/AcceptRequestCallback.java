/*
 * Reacts to the reply of a friend-status update started from a request cell. On failure it shows
 * the server's message. On success it shows a fixed confirmation, marks the request as accepted
 * (status 1), lowers the second tab's tip count by one and redraws the grid.
 */
package com.braletor.mn.ui.fragment.connection;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

/**
 * Handles the result of accepting a friend request.
 */
class AcceptRequestCallback extends TaskCallback<Void> {
    final AcceptRequestClickListener parent;

    AcceptRequestCallback(final AcceptRequestClickListener parent, final SparseArray references) {
        super(references);
        this.parent = parent;
    }

    @Override
    public boolean replaceTask(final BaseHttpTask<Void> oldTask, final Integer key) {
        return super.replaceTask(oldTask, key);
    }

    @Override
    public void onResult(final TaskResult<Void> result) {
        switch (result.getResultCode()) {
            case -1:
                Toast.makeText(parent.adapter.fragment.context, result.getMessage(), Toast.LENGTH_LONG).show();
                break;
            // parent.position is the item index, not the row index, so it addresses the request
            // lists directly. When FriendRequestLoadCallback built the adapter, both lists are the
            // same object.
            case 1:
                Toast.makeText(parent.adapter.fragment.context, "已成为好友", Toast.LENGTH_LONG).show();
                parent.adapter.fragment.requests.get(parent.position).setStatus(1);
                // Tab 0 keeps its count and tab 1 drops by one, so tips of {2, 5} become {2, 4}.
                parent.adapter.fragment.tabs.setCurentTipNum(new int[]{parent.adapter.fragment.tabs.getTipNum(0), parent.adapter.fragment.tabs.getTipNum(1) - 1});
                parent.adapter.items.get(parent.position).setStatus(1);
                parent.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        super.onResult(result);
    }
}
