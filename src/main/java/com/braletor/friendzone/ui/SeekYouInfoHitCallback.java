/*
 * Result callback for a hit or cancel-hit request on SeekYouInfoActivity's record. On code 1 it
 * flips the local hit flag, moves the count one step to match, and redraws the icon and count text
 * on nameView. On -1 it shows the result's message as a toast. Every code ends in the superclass
 * onResult.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.util.ResourceUtil;

class SeekYouInfoHitCallback extends TaskCallback<Void> {

    final SeekYouInfoActivity activity;

    SeekYouInfoHitCallback(SeekYouInfoActivity activity, SparseArray tasks) {
        super(tasks);
        this.activity = activity;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Void> task, Integer taskIndex) {

        // Delegates unchanged; no dialog is shown for this task.
        return super.replaceTask(task, taskIndex);
    }

    @Override
    public void onResult(TaskResult<Void> result) {// SUPPRESS_CHECKSTYLE
        switch (result.getResultCode()) {

            case 1:
                // The flag is flipped first because the count and the icon below both read the new
                // value.
                activity.wantFindYou.setMyselfHitFlag(!activity.wantFindYou.getMyselfHitFlag());
                // If the flag is now true the count goes up, otherwise down. For example, flag
                // false and count 5 become true and 6, and a second success returns to false and
                // 5.
                activity.wantFindYou.setHitCount(activity.wantFindYou.getMyselfHitFlag() ? activity.wantFindYou.getHitCount() + 1 : activity.wantFindYou.getHitCount() - 1);
                activity.nameView.setCompoundDrawablesWithIntrinsicBounds(
                        activity.wantFindYou.getMyselfHitFlag() ? ResourceUtil.getDrawable(R.drawable.hit_highlight) : ResourceUtil.getDrawable(R.drawable.hit_normal),
                        null, null, null);
                activity.nameView.setText(String.format(activity.context.getString(R.string.give_hits), activity.wantFindYou.getHitCount()));
                break;
            case -1:
                // The message comes from the result.
                Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
        // Runs for every result code, including ones the switch ignores.
        super.onResult(result);
    }
}
