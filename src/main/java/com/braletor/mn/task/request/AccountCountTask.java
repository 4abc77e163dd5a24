package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.model.GetCount;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

/**
 * Calls AccountApi.getVoiceCode for the account and returns a GetCount.
 */
public class AccountCountTask extends BaseHttpTask<GetCount> {
    private AccountApi service;

    public AccountCountTask(Context context, TaskCallback<GetCount> callback, Integer taskId) {
        super(context, callback, taskId);
        this.service = AccountApi.getInstance();
    }

    @Override
    protected TaskResult<GetCount> sendRequest(TaskParams... params) {
        // A missing account is sent as an empty string.
        return service.getVoiceCode(params[0].getString("account"), new AccountCountProgress(this));
    }

    public void queryAccountCount(String account) {
        TaskParams params = new TaskParams();
        params.put("account", account);
        // Runs once per instance, like any AsyncTask.
        execute(params);
    }

    /**
     * Upload and download progress reach the callback through the same path.
     */
    static class AccountCountProgress implements ProgressListener {
        final AccountCountTask owner;
        AccountCountProgress(AccountCountTask owner){
            this.owner = owner;
        }

        @Override
        public void onUploadProgress(long progress) {
            owner.publishProgress(progress);
        }

        @Override
        public void onDownloadProgress(long progress) {
            owner.publishProgress(progress);
        }
    }
}
