/*
 * Requests a voice code for an account from AccountApi. requestVoiceCode stores the account in
 * TaskParams and starts the task. sendRequest reads it back on the worker thread and calls
 * getVoiceCode with a listener that forwards progress. The result data is a GetCount.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AccountApi;
import com.braletor.mn.model.GetCount;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class VoiceCodeTask extends BaseHttpTask<GetCount> {
    private AccountApi service;

    public VoiceCodeTask(Context context, TaskCallback<GetCount> callback, Integer taskId) {
        super(context, callback, taskId);
        this.service = AccountApi.getInstance();
    }

    @Override
    protected TaskResult<GetCount> sendRequest(TaskParams... params) {
        // Only the first TaskParams is read; a missing account becomes an empty string through
        // getString.
        return service.getVoiceCode(params[0].getString("account"), new VoiceCodeProgress(this));
    }

    public void requestVoiceCode(String account) {
        TaskParams params = new TaskParams();
        params.put("account", account);
        // A second request needs a new instance, because an AsyncTask runs only once.
        execute(params);
    }

    /**
     * Upload and download progress both reach publishProgress as the same raw value, so the
     * callback cannot tell the direction.
     */
    static class VoiceCodeProgress implements ProgressListener {
        final VoiceCodeTask owner;
        VoiceCodeProgress(VoiceCodeTask owner){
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
