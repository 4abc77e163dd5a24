/*
 * Result handler for posting a reply. Code 1 updates fragment.currentMsg and pendingReply in place
 * and refreshes the list, -1 shows the server's message as a toast, and every code then reaches
 * the base onResult. Both fields must still hold the message and reply the request was sent for
 * when the result arrives.
 */
package com.braletor.mn.ui.fragment.main;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.model.ZoneMsgReply;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;

/**
 * On success, appends pendingReply, with the id the server gave it, to currentMsg locally and closes
 * the input.
 */
class ZoneMsgReplyCallback extends TaskCallback<ZoneMsgReply> {

    final MeFragment fragment;

    ZoneMsgReplyCallback(MeFragment fragment, SparseArray<Integer> validTaskIdArray) {
        super(validTaskIdArray);
        this.fragment = fragment;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<ZoneMsgReply> newTask, Integer id) {
        return super.replaceTask(newTask, id);
    }

    @Override
    public void onResult(TaskResult<ZoneMsgReply> result) {
        switch (result.getResultCode()) {
            case 1: {
                // A message without replies may have a null list, so one is created before
                // appending.
                if (fragment.currentMsg.getZoneMsgReplyList() == null) {
                    fragment.currentMsg.setZoneMsgReplyList(new ArrayList<>());
                }
                fragment.pendingReply.setReplyId(result.getData().getReplyId());
                fragment.currentMsg.getZoneMsgReplyList().add(fragment.pendingReply);
                // The count moves with the list; for example, 3 replies become 4.
                fragment.currentMsg.setReplyCount(fragment.currentMsg.getReplyCount() + 1);
                // Resets replyIndex to 0 and clears the input text before hiding the input.
                fragment.replyIndex = 0;
                fragment.inputBar.setText("");
                fragment.hideInput();
                fragment.adapter.notifyDataSetChanged();
            } break;
            case -1: {
                Toast.makeText(fragment.context, result.getMessage(), Toast.LENGTH_LONG).show();
            } break;
        }

        super.onResult(result);
    }
}
