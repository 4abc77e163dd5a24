/*
 * Handles the result of a reply deletion. On code 1 it removes the reply from the in-memory
 * message at the stored position and reply index, lowers the reply count by one, refreshes the
 * adapter and broadcasts the deleted msgId and replyId. On -1 it shows the task's message in a
 * toast, and any other code only reaches the superclass.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class UserZoneReplyDeleteCallback extends TaskCallback<Void> {
    final UserZoneMsgAdapter adapter;
    final int position;
    final int replyIndex;
    final int msgId;
    final int replyId;

    /**
     * The adapter passes null for status.
     */
    UserZoneReplyDeleteCallback(UserZoneMsgAdapter userZoneMsgAdapter, SparseArray status, int position, int replyIndex, int msgId, int replyId) {
        super(status);
        adapter = userZoneMsgAdapter;
        this.position = position;
        this.replyIndex = replyIndex;
        this.msgId = msgId;
        this.replyId = replyId;
    }

    @Override
    public void onResult(TaskResult<Void> result) {
        switch (result.getResultCode()) {
            case 1:
                adapter.msgs.get(this.position).getZoneMsgReplyList().remove(replyIndex);
                adapter.msgs.get(this.position).setReplyCount(adapter.msgs.get(this.position).getReplyCount() - 1);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.setAction("com.braletor.mn.zone.commentdelete");
                intent.putExtra("msgId", msgId);
                intent.putExtra("replyId", replyId);
                // Other screens can react to the broadcast by message and reply id.
                adapter.activity.sendBroadcast(intent);
                break;
            case -1:
                Toast.makeText(adapter.activity, result.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
        // super.onResult runs for every result code, after the local handling.
        super.onResult(result);
    }
}
