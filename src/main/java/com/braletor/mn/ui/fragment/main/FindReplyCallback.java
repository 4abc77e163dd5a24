/*
 * Finishes a reply submission. On success it clears the comment input, appends the fragment's
 * currentReply to the selected find's reply list and bumps its reply count. On failure it shows a
 * fixed message. Either way the reply target fields go back to their defaults before the base
 * TaskCallback runs.
 */
package com.braletor.mn.ui.fragment.main;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.model.Reply;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;

class FindReplyCallback extends TaskCallback<Reply> {
    final FriendCircleFragment fragment;

    FindReplyCallback(FriendCircleFragment friendCircleFragment, SparseArray tasks) {
        super(tasks);
        this.fragment = friendCircleFragment;
    }

    @Override
    public void onResult(TaskResult<Reply> result) {
        switch(result.getResultCode()) {
        case -1:
            Toast.makeText(this.fragment.context, "提交失败", Toast.LENGTH_LONG).show();
            break;
        case 1:
            this.fragment.commentFooter.setText("");
            // -1 means no list item is selected: the input is still cleared and the success toast
            // still shows, but no item changes.
            if (this.fragment.selectedIndex != -1) {
                this.fragment.findList.get(this.fragment.selectedIndex).setReplyCount(this.fragment.findList.get(this.fragment.selectedIndex).getReplyCount() + 1);
                // The reply list is created lazily so the first reply on an item has somewhere to
                // go.
                if (this.fragment.findList.get(this.fragment.selectedIndex).getReplyList() == null) {
                    this.fragment.findList.get(this.fragment.selectedIndex).setReplyList(new ArrayList());
                }

                this.fragment.findList.get(this.fragment.selectedIndex).getReplyList().add(this.fragment.currentReply);
                this.fragment.adapter.notifyDataSetChanged();
            }

            Toast.makeText(this.fragment.context, "提交成功", Toast.LENGTH_LONG).show();
        }

        // These resets run for every result code, so the next comment starts as a plain reply with
        // no receiver, feed or reply id.
        this.fragment.isReply = true;
        this.fragment.receiverId = 0;
        this.fragment.feedId = 0;
        this.fragment.receiverName = "";
        this.fragment.replyId = 0;
        super.onResult(result);
    }
}
