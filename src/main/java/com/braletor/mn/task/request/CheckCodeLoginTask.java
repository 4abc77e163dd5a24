/*
 * Logs in and yields an Account. loginWithCheckCode puts the account and check code into one
 * TaskParams and starts the task. sendRequest reads both back by key and returns the AccountApi
 * result, while CheckCodeLoginProgress relays progress counts to postProgress.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

/**
 * Logs in with account and check code only, through validateCode.
 */
public class CheckCodeLoginTask extends BaseHttpTask<Account> {

    private AccountApi accountApi;

    public CheckCodeLoginTask(Context mContext, TaskCallback<Account> mCallback, Integer mTaskId) {
        super(mContext, mCallback, mTaskId);
        accountApi = AccountApi.getInstance();
    }

    public void loginWithCheckCode(String account, String checkCode) {

        TaskParams params = new TaskParams();
        params.put("account", account);
        params.put("checkCode", checkCode);
        execute(params);
    }

    @Override
    protected TaskResult<Account> sendRequest(TaskParams... params) {
        // The API's TaskResult is returned unchanged, and this class makes no check on the code
        // itself.
        TaskResult<Account> taskResult = accountApi.validateCode(params[0].getString("account"),
                params[0].getString("checkCode"), new CheckCodeLoginProgress(this));
        return taskResult;
    }

}
