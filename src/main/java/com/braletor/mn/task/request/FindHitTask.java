/*
 * Sends a hit for an entry to WantFindYouApi. sendHit puts findId and type into TaskParams and
 * starts the task. sendRequest reads both back on the worker thread and calls hitWantFindYou with
 * a listener that forwards progress. No data comes back, so the result type is Void.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.WantFindYouApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class FindHitTask extends BaseHttpTask<Void> {
    private WantFindYouApi service;

    public FindHitTask(Context context, TaskCallback<Void> callback, Integer taskId) {
        super(context, callback, taskId);
        this.service = WantFindYouApi.getInstance();
    }

    @Override
    protected TaskResult<Void> sendRequest(TaskParams... params) {
        // A null or missing type becomes an empty string through getString; a findId that does not
        // parse arrives as -999.
        return service.hitWantFindYou(params[0].getInt("findId"), params[0].getString("type"), new FindHitProgress(this));
    }

    public void sendHit(int findId, String type) {
        TaskParams params = new TaskParams();
        params.put("findId", findId);
        params.put("type", type);
        // Each hit needs a new instance, since an AsyncTask runs only once.
        execute(params);
    }

    /**
     * Forwards upload and download progress alike to publishProgress, so they reach the callback's
     * onProgress without any direction.
     */
    static class FindHitProgress implements ProgressListener {
        final FindHitTask owner;
        FindHitProgress(FindHitTask owner){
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
