/*
 * Task callback for a submit request from SeekYouFindActivity. replaceTask shows a fresh loading
 * dialog when the task is handed in. onResult dismisses the dialog and toasts the outcome. On code
 * 1 it also finishes the activity with RESULT_OK. Both methods end by calling the superclass
 * method with the same arguments and return what it returns.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.dialog.DialogBuilder;

class SeekYouFindSubmitCallback extends TaskCallback<Void> {

    final SeekYouFindActivity activity;

    SeekYouFindSubmitCallback(SeekYouFindActivity activity, SparseArray tasks) {
        super(tasks);
        this.activity = activity;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Void> task, Integer taskIndex) {
        // Any earlier dialog is dismissed before the reference is overwritten, so a repeated
        // submit does not leave an unreachable dialog on screen.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        activity.loadingDialog = DialogBuilder.createDialog(activity.context,
                R.layout.loading_progress, R.string.progress_dialog);
        activity.loadingDialog.show();

        return super.replaceTask(task, taskIndex);
    }

    @Override
    public void onResult(TaskResult<Void> result) {
        // The dialog is dismissed for every result code, before the switch.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        switch (result.getResultCode()) {
            case 1:
                // Codes other than 1 and -1 show nothing.
                Toast.makeText(activity, "提交成功", Toast.LENGTH_LONG).show();
                // The result must be set before finish() so the caller's onActivityResult sees
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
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
