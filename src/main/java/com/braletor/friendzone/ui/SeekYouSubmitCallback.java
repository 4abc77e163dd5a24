/*
 * Task callback for SeekYouActivity's submit request. replaceTask replaces any loading dialog with
 * a new one and then delegates. onResult dismisses the dialog and toasts the outcome. On code 1 it
 * also sets RESULT_OK, drops the first entry of the application's pending queue and finishes.
 * Every path ends in the superclass method.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;

class SeekYouSubmitCallback extends TaskCallback<Void> {

    final SeekYouActivity activity;

    SeekYouSubmitCallback(SeekYouActivity activity, SparseArray tasks) {
        super(tasks);
        this.activity = activity;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Void> task, Integer taskIndex) {// SUPPRESS_CHECKSTYLE
        // SUPPRESS_CHECKSTYLE
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.loadingDialog = DialogBuilder.createDialog(activity.context,
                R.layout.loading_progress, R.string.progress_dialog);
        activity.loadingDialog.show();
        return super.replaceTask(task, taskIndex);
    }

    @Override
    public void onResult(TaskResult<Void> result) {// SUPPRESS_CHECKSTYLE
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        switch (result.getResultCode()) {
            case 1:
                Toast.makeText(activity, "提交成功", Toast.LENGTH_LONG).show();
                // The result is set before finish() so the caller sees RESULT_OK.
                activity.setResult(Activity.RESULT_OK);

                // The head of the pending queue is removed only on success, and only when the
                // queue exists and is non-empty, so a size of 3 becomes 2. A failure leaves the
                // queue untouched.
                if (MiniApplication.getPendingQueue() != null
                        && MiniApplication.getPendingQueue().size() > 0) {
                	MiniApplication.getPendingQueue().remove(0);
                }

                activity.finish();
                break;
            case -1:
                Toast.makeText(activity, "提交失败", Toast.LENGTH_LONG).show();
                break;
        }
        // The superclass onResult runs for every code, including ones the switch ignores.
        super.onResult(result);
    }
}
