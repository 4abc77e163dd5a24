/*
 * Logs in through an external open identity and yields an Account. loginWithOpenId stores the
 * account, open id, open type and check code in one TaskParams. sendRequest reads them back by key
 * and returns the AccountApi.validateOpenCode result unchanged.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.model.Account;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class OpenLoginTask extends BaseHttpTask<Account> {

    private AccountApi accountApi;

    public OpenLoginTask(Context mContext, TaskCallback<Account> mCallback, Integer mTaskId) {
        super(mContext, mCallback, mTaskId);
        accountApi = AccountApi.getInstance();
    }

    public void loginWithOpenId(String account, String openId, String openType, String checkCode) {
        TaskParams params = new TaskParams();
        // Keys must match those read in sendRequest; a typo still compiles but sends the wrong
        // value.
        params.put("account", account);
        params.put("openId", openId);
        params.put("openType", openType);
        params.put("checkCode", checkCode);

        execute(params);
    }

    @Override
    protected TaskResult<Account> sendRequest(TaskParams... params) {
        // Argument order must stay account, openId, openType, checkCode to match validateOpenCode;
        // all are Strings, so a swap still compiles.
        TaskResult<Account> taskResult = accountApi.validateOpenCode(params[0].getString("account"),
                params[0].getString("openId"), params[0].getString("openType"), params[0].getString("checkCode"),
                new OpenLoginProgress(this));

        return taskResult;
    }
}
