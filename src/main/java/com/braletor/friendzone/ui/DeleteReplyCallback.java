/*
 * Finishes a reply delete request started from the copy-and-delete menu. On failure (code -1) it
 * shows the server message in a toast. On success (code 1) it drops the row from ReplyAdapter,
 * refreshes the list, reports the new count to the host and broadcasts the delete with the post
 * and reply ids. Every result, handled or not, is then passed on to TaskCallback.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class DeleteReplyCallback extends TaskCallback<Void> {

    final ReplyAdapter adapter;
    final int position;
    final int findId;
    final int replyId;

    DeleteReplyCallback(ReplyAdapter adapter, SparseArray callbackHolder, int position, int findId, int replyId) {
        super(callbackHolder);
        this.adapter = adapter;
        this.position = position;
        this.findId = findId;
        this.replyId = replyId;
    }

    @Override
    public void onResult(TaskResult<Void> result) {
        switch (result.getResultCode()) {
            case -1:
                Toast.makeText(this.adapter.activity, result.getMessage(), Toast.LENGTH_LONG).show();
                break;
            case 1:
                // position is the row index captured when the row was bound, so it removes
                // whatever reply sits at that index now.
                this.adapter.replies.remove(position);
                this.adapter.notifyDataSetChanged();
                this.adapter.replyCallback.onReplyCountChanged(this.adapter.replies.size());

                Intent intent = new Intent();
                intent.setAction("com.braletor.mn.seek.commentdelete");
                intent.putExtra("findId", findId);
                intent.putExtra("replyId",replyId);
                this.adapter.activity.sendBroadcast(intent);
                break;
        }
        // Runs for every result code, including codes that neither case above handles.
        super.onResult(result);
    }
}
