/*
 * Sends an account code request. submitAccount puts the account string into TaskParams and starts
 * the task. sendRequest reads it back on the worker thread and calls AccountApi.sendCode with a
 * listener. The listener passes upload and download progress to publishProgress, which reaches the
 * callback's onProgress through BaseHttpTask.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class AccountTask extends BaseHttpTask<Void> {
    private AccountApi service;

    public AccountTask(Context context, TaskCallback<Void> callback, Integer taskId) {
        super(context, callback, taskId);
        this.service = AccountApi.getInstance();
    }

    @Override
    protected TaskResult<Void> sendRequest(TaskParams... params) {
        // Only the first TaskParams is read; a missing account arrives as an empty string through
        // getString.
        return service.sendCode(params[0].getString("account"), new AccountProgress(this));
    }

    public void submitAccount(String account) {
        TaskParams params = new TaskParams();
        params.put("account", account);
        // An AsyncTask runs only once, so a second submitAccount on the same instance throws
        // IllegalStateException.
        execute(params);
    }

    /**
     * Upload and download both publish the same kind of value, so the callback cannot tell which
     * direction it came from.
     */
    static class AccountProgress implements ProgressListener {
        final AccountTask owner;
        AccountProgress(AccountTask owner){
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
