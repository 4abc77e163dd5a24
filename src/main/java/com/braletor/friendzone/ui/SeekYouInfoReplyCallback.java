/*
 * Result callback for posting a reply from SeekYouInfoActivity. On code 1 it completes the
 * activity's pending reply with the server's data, appends it to both the record's reply list and
 * replies, and bumps and shows the reply count. It then refreshes the adapter, clears the input
 * and toasts. On -1 it only toasts. Whatever the code, it then restores the reply-target fields
 * before calling the superclass.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.model.Reply;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;

class SeekYouInfoReplyCallback extends TaskCallback<Reply> {

    final SeekYouInfoActivity activity;

    SeekYouInfoReplyCallback(SeekYouInfoActivity activity, SparseArray tasks) {
        super(tasks);
        this.activity = activity;
    }

    @Override
    public void onResult(TaskResult<Reply> result) {// SUPPRESS_CHECKSTYLE
        switch (result.getResultCode()) {

            case 1:
                // The server's answer gives the new reply its id and whether I may delete it.
                activity.reply.setReplyId(result.getData().getReplyId());
                activity.reply.setShowDelete(result.getData().getShowDelete());
                // The input is cleared only on success, so a failed send keeps the typed text.
                activity.commentFooter.setText("");
                activity.wantFindYou.setReplyCount(activity.wantFindYou.getReplyCount() + 1);
                // The record may have arrived with no list; one is created so the append below
                // cannot fail on null.
                if (activity.wantFindYou.getReplyList() == null) {
                    activity.wantFindYou.setReplyList(new ArrayList<>());
                }
                // The same Reply object goes into the record's list and into replies, and the
                // adapter is then told the data changed.
                activity.wantFindYou.getReplyList().add(activity.reply);
                activity.sendingLabel.setText(String.format(activity.context.getString(R.string.sending), activity.wantFindYou.getReplyCount()));
                activity.replies.add(activity.reply);
                activity.adapter.notifyDataSetChanged();
                Toast.makeText(activity.context, "提交成功", Toast.LENGTH_LONG).show();
                break;
            case -1:
                Toast.makeText(activity.context, "提交失败", Toast.LENGTH_LONG).show();
                break;
        }
        // The reset runs after every result, so the next send starts with isReply true and no
        // receiver or reply-to target.
        activity.isReply = true;
        activity.receiverId = 0;
        activity.receiverName = "";
        activity.replyToId = 0;
        super.onResult(result);
    }
}
