/*
 * Applies the result of toggling the user's own hit on fragment.currentMsg. On code 1 it flips the
 * flag locally and moves the count by one; on -1 it shows the server's message as a toast.
 */
package com.braletor.mn.ui.fragment.main;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class ZoneMsgHitCallback extends TaskCallback<Void> {

    final MeFragment fragment;

    ZoneMsgHitCallback(MeFragment fragment, SparseArray<Integer> validTaskIdArray) {
        super(validTaskIdArray);
        this.fragment = fragment;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Void> newTask, Integer id) {
        return super.replaceTask(newTask, id);
    }

    @Override
    public void onResult(TaskResult<Void> result) {
        switch (result.getResultCode()) {
            case 1: {
                // The flip is based on the flag's value before the request; for example, false
                // with count 4 becomes true with 5. currentMsg must still be the message the
                // request was sent for.
                if (fragment.currentMsg.getMyselfHitFlag()) {
                    fragment.currentMsg.setMyselfHitFlag(false);
                    fragment.currentMsg.setHitCount(fragment.currentMsg.getHitCount() - 1);
                } else {
                    fragment.currentMsg.setMyselfHitFlag(true);
                    fragment.currentMsg.setHitCount(fragment.currentMsg.getHitCount() + 1);
                }
                fragment.adapter.notifyDataSetChanged();
            } break;
            case -1: {
                Toast.makeText(fragment.context, result.getMessage(), Toast.LENGTH_LONG).show();
            } break;
        }

        // Base handling runs for every result code.
        super.onResult(result);
    }
}
