/*
 * Handles the reply to a hit toggle request for the fragment's selectedFind. A failure (-1) shows
 * the server's message. A success (1) flips the item's own hit flag, moves its hit count one step
 * the same way and refreshes the list. Every result, whatever its code, goes on to the base
 * TaskCallback last.
 */
package com.braletor.mn.ui.fragment.main;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class FindHitCallback extends TaskCallback<Void> {
    final FriendCircleFragment fragment;

    FindHitCallback(FriendCircleFragment friendCircleFragment, SparseArray tasks) {
        super(tasks);
        this.fragment = friendCircleFragment;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Void> task, Integer id) {
        return super.replaceTask(task, id);
    }

    @Override
    public void onResult(TaskResult<Void> result) {
        switch(result.getResultCode()) {
        case -1:
            Toast.makeText(this.fragment.context, result.getMessage(), Toast.LENGTH_LONG).show();
            break;
        case 1:
            // Example: flag false and count 5 become flag true and count 6, and a second success
            // turns them back to false and 5. The count changes only with the flag, so the two
            // stay in step.
            if (this.fragment.selectedFind.getMyselfHitFlag()) {
                this.fragment.selectedFind.setMyselfHitFlag(false);
                this.fragment.selectedFind.setHitCount(this.fragment.selectedFind.getHitCount() - 1);
            } else {
                this.fragment.selectedFind.setMyselfHitFlag(true);
                this.fragment.selectedFind.setHitCount(this.fragment.selectedFind.getHitCount() + 1);
            }

            this.fragment.adapter.notifyDataSetChanged();
        }

        // Runs for every code, including codes not matched above.
        super.onResult(result);
    }
}
