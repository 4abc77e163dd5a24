/*
 * Handles the Void reply of the send-code request for ValidateCode, which serves as the Context
 * for its toasts. Code 1 toasts a fixed success text and -1 toasts the server message. Other codes
 * show nothing, and every code then reaches super.onResult.
 */
package com.braletor.friendzone.ui;

import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

/**
 * Answers the send-code request as the register screen does: a toast of success or of the
 * server's message.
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
        switch (taskResult.getResultCode()) {
            case 1:
                Toast.makeText(parent, "验证码发送成功", Toast.LENGTH_LONG).show();
                break;
            case -1:
                Toast.makeText(parent, taskResult.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
        super.onResult(taskResult);
    }

    final ValidateCode parent;
}
