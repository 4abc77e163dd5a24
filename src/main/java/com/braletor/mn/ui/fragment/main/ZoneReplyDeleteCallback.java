/*
 * Handles the result of a reply-delete task. On result code 1 it removes the reply from the stored
 * message, lowers the reply count by one and redraws the list. On code -1 it shows the task's
 * message in a long toast. It then passes the result to the base TaskCallback.
 */
package com.braletor.mn.ui.fragment.main;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class ZoneReplyDeleteCallback extends TaskCallback<Void> {
    /**
     * Both indexes are fixed when the task is created, so they must still point to the same
     * message and reply when the result arrives.
     */
    final int position;
    final ZoneMsgAdapter adapter;
    final int replyIndex;

    ZoneReplyDeleteCallback(ZoneMsgAdapter adapter, SparseArray listeners, int adapterPosition, int replyIndex) {
        super(listeners);
        this.adapter = adapter;
        position = adapterPosition;
        this.replyIndex = replyIndex;
    }

    @Override
    public void onResult(TaskResult<Void> result) {
        // Codes other than 1 and -1 change nothing here and go straight to the base handler.
        switch (result.getResultCode()) {
            case 1:
                // The list is edited in place, and notifyDataSetChanged redraws the row with its
                // reply list and count rebuilt.
                adapter.msgList.get(position).getZoneMsgReplyList().remove(replyIndex);
                adapter.msgList.get(position).setReplyCount(adapter.msgList.get(position).getReplyCount() - 1);
                adapter.notifyDataSetChanged();
                break;
            case -1:
                Toast.makeText(adapter.activity, result.getMessage(), Toast.LENGTH_LONG).show();
        }

        // The base handler runs after the local update for every result code.
        super.onResult(result);
    }
}
