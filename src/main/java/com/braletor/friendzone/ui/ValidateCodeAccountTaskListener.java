package com.braletor.friendzone.ui;

import android.util.SparseArray;

import com.braletor.mn.model.Account;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

/**
 * This callback adds no behaviour of its own. Replacement and completion of account tasks go to
 * TaskCallback.
 */
class ValidateCodeAccountTaskListener
        extends TaskCallback<Account> {
    ValidateCodeAccountTaskListener(ValidateCode parent, SparseArray requestTypes) {
        super(requestTypes);
        this.parent = parent;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Account> newerTask,
                               Integer requestType) {
        return super.replaceTask(newerTask, requestType);
    }

    @Override
    public void onResult(TaskResult<Account> taskResult) {
        // The switch has only a default case, so super alone handles every result code.
        switch (taskResult.getResultCode()) {
            default:
                break;
        }
        super.onResult(taskResult);
    }

    final ValidateCode parent;
}
