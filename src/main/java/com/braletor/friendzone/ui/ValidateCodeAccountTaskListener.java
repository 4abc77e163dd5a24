/*
 * Lets ValidateCode receive a code login's account reply through LoginResultCallback while keeping
 * its own typed reference to the screen. The switch in onResult has only a breaking default, so
 * every result code passes to super.onResult unchanged.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;

import com.braletor.mn.model.Account;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskResult;

/**
 * A code login ends as the login screen's logins do: LoginResultCallback handles every result.
 */
class ValidateCodeAccountTaskListener
        extends LoginResultCallback {
    ValidateCodeAccountTaskListener(ValidateCode parent, SparseArray requestTypes) {
        super(parent, requestTypes);
        this.parent = parent;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Account> newerTask,
                               Integer requestType) {
        return super.replaceTask(newerTask, requestType);
    }

    @Override
    public void onResult(TaskResult<Account> taskResult) {
        switch (taskResult.getResultCode()) {
            default:
                break;
        }
        super.onResult(taskResult);
    }

    /**
     * The same object is also handed to the superclass constructor; this field keeps it typed as
     * ValidateCode.
     */
    final ValidateCode parent;
}
