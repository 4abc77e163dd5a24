/*
 * Reacts to the send-code request from ForgetPasswordVerifyActivity. On code 1 it toasts success,
 * opens EditPasswordActivity with the trimmed account text as the "account" extra, and finishes
 * the verify screen. On -1 it shows a fixed failure toast instead of the server message, and
 * super.onResult runs after either branch.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.util.SparseArray;
import android.widget.Toast;

import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;

class ForgetPasswordSendCodeListener extends TaskCallback<Void> {
    ForgetPasswordSendCodeListener(ForgetPasswordVerifyActivity activity, SparseArray requestTypes) {
        super(requestTypes);
        this.activity = activity;
    }

    @Override
    public boolean replaceTask(BaseHttpTask<Void> newerTask,
                               Integer requestType) {
        return super.replaceTask(newerTask, requestType);
    }

    @Override
    public void onResult(TaskResult<Void> taskResult) {
        switch (taskResult.getResultCode()) {
            case 1:
                Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_LONG).show();
                Intent intent =
                        new Intent(activity,
                                EditPasswordActivity.class);
                // The account is read from the input when the reply arrives, so an edit made while
                // the request was pending changes what is passed.
                intent.putExtra("account",
                        activity.accountInput.getText()
                                .toString()
                                .trim());
                activity.startActivity(intent);
                // Finishing removes the verify screen, so Back from the edit screen does not
                // return here.
                activity.finish();
                break;
            case -1:
                Toast.makeText(activity, "验证码发送失败", Toast.LENGTH_LONG)
                        .show();
                break;
        }
        super.onResult(taskResult);
    }

    final ForgetPasswordVerifyActivity activity;
}
