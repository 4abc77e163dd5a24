package com.braletor.friendzone.ui;

import android.util.SparseArray;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

/**
 * This callback adds no behaviour of its own. Replacement and completion go to TaskCallback.
 */
class ValidateCodeVoidTaskListener
        extends TaskCallback<Void> {
    ValidateCodeVoidTaskListener(ValidateCode parent, SparseArray requestTypes) {
        super(requestTypes);
        this.parent = parent;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Void> newerTask, Integer requestType) {
        return super.replaceTask(newerTask, requestType);
    }

    @Override
    public void onResult(TaskResult<Void> taskResult) {
        // The switch has only a default case, so super alone handles every result code.
        switch (taskResult.getResultCode()) {
            default:
                break;
        }
        super.onResult(taskResult);
    }

    final ValidateCode parent;
}
