/*
 * Changes the account's text password. changePassword stores the old and new values in one
 * TaskParams and starts the task. sendRequest then passes them in that order to
 * AccountApi.changeTextPassword, with a ChangePasswordProgress relaying progress.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class ChangePasswordTask extends BaseHttpTask<Void> {
    private AccountApi accountApi;

    public ChangePasswordTask(Context mContext, TaskCallback<Void> mCallback, Integer mTaskId) {
        super(mContext, mCallback, mTaskId);
        accountApi = AccountApi.getInstance();
    }

    public void changePassword(String oldPassword, String newPassword) {
        TaskParams params = new TaskParams();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        execute(params);
    }

    @Override
    protected TaskResult<Void> sendRequest(TaskParams... params) {
        // Old comes before new; both are Strings, so swapping the keys would still compile.
        TaskResult<Void> result = accountApi.changeTextPassword(params[0].getString("oldPassword"),
                params[0].getString("newPassword"), new ChangePasswordProgress(this));

        return result;
    }
}
