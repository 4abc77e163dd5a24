/*
 * Requests a count from AccountApi with no arguments. requestCount starts the task, and
 * sendRequest calls getCount with a listener whose upload and download progress both go to
 * publishProgress. The result's data is a GetCount.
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

public class CountTask extends BaseHttpTask<GetCount> {
    private AccountApi service;

    public CountTask(Context context, TaskCallback<GetCount> callback, Integer taskId) {
        super(context, callback, taskId);
        this.service = AccountApi.getInstance();
    }

    @Override
    protected TaskResult<GetCount> sendRequest(TaskParams... params) {
        // The request takes no parameters; params is an empty array here, so no index is read.
        return service.getCount(new CountProgress(this));
    }

    public void requestCount() {
        // Runs with no TaskParams; since an AsyncTask runs only once, each request needs a new
        // instance.
        execute();
    }

    /**
     * Both callbacks publish the raw progress value, so the callback's onProgress gets the same
     * value for either direction.
     */
    static class CountProgress implements ProgressListener {
        final CountTask owner;
        CountProgress(CountTask owner){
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
