/*
 * Receives the result of loading friend requests for NewConnectionActivity. A failure (code -1)
 * shows the server message as a toast. A success (code 1) with data stores every request through
 * the activity's DAO in one batch insert and then rebinds the list. Other codes change nothing
 * here, and the base class handler runs last in every case.
 */
package com.braletor.friendzone.ui;

import android.content.ContentValues;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;

class FriendRequestCallback extends TaskCallback<ArrayList<NewFriendRequest>> {
    final NewConnectionActivity activity;

    FriendRequestCallback(NewConnectionActivity activity, SparseArray inst) {
        super(inst);
        this.activity = activity;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<ArrayList<NewFriendRequest>> task, Integer inst) {
        return super.replaceTask(task, inst);
    }

    @Override
    public void onResult(TaskResult<ArrayList<NewFriendRequest>> result) {

        switch (result.getResultCode()) {
            case -1:
                Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
                break;

            case 1:
                if (result.getData() != null) {
                    // One ContentValues per request, in list order, so the array length equals the
                    // list size; an empty list gives an empty batch.
                    ContentValues[] values = new ContentValues[result.getData().size()];
                    for (int i = 0; i < result.getData().size(); i++) {
                        values[i] = activity.friendRequestDao.toContentValues(result.getData().get(i));
                    }
                    activity.friendRequestDao.insert(values);
                    // Each success replaces the list's adapter with a new one built from this
                    // data; the screen keeps both, so that an accepted request refreshes the list.
                    FriendRequestAdapter adapter = new FriendRequestAdapter(activity, activity.context, result.getData());
                    activity.requests = result.getData();
                    activity.adapter = adapter;
                    activity.listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
        }

        // Runs for every result code, including the ones the switch ignores.
        super.onResult(result);
    }
}
