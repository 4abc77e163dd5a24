/*
 * Applies the outcome of a reply-delete task to FindWantAdapter. On code 1 the reply is removed
 * from the item's reply list, the item's reply count drops by one and the list is redrawn. On -1
 * the task's message is shown as a toast. The base TaskCallback receives the result last, whatever
 * the code.
 */
package com.braletor.mn.ui.fragment.main;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class FindReplyDeleteCallback extends TaskCallback<Void> {

    final FindWantAdapter adapter;
    final int position;
    final int replyIndex;

    FindReplyDeleteCallback(FindWantAdapter adapter, SparseArray requests, int position, int replyIndex) {

        super(requests);
        this.adapter = adapter;
        this.position = position;
        this.replyIndex = replyIndex;
    }

    @Override
    public void onResult(TaskResult<Void> result) {

        switch (result.getResultCode()) {
            case 1: {
                // Position and replyIndex were captured when the callback was made, so they only
                // point at the right reply if the list has not changed since.
                adapter.items.get(position).getReplyList().remove(replyIndex);
                adapter.items.get(position).setReplyCount(adapter.items.get(position).getReplyCount() - 1);
                adapter.notifyDataSetChanged();
                break;
            }
            case -1: {
                Toast.makeText(adapter.activity, result.getMessage(), Toast.LENGTH_LONG).show();
                break;
            }
        }
        super.onResult(result);
    }
}
