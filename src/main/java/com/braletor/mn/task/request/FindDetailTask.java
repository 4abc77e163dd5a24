/*
 * Loads the detail for one entry from WantFindYouApi. loadFindDetail stores findId in TaskParams
 * and starts the task. sendRequest reads it back on the worker thread and calls
 * getWantFindYouDetail with a listener that forwards both kinds of progress to publishProgress.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.WantFindYouApi;
import com.braletor.mn.model.GetWantFindYou;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class FindDetailTask extends BaseHttpTask<GetWantFindYou> {
    private WantFindYouApi service;

    public FindDetailTask(Context context, TaskCallback<GetWantFindYou> callback, Integer taskId) {
        super(context, callback, taskId);
        this.service = WantFindYouApi.getInstance();
    }

    @Override
    protected TaskResult<GetWantFindYou> sendRequest(TaskParams... params) {
        // getInt parses the stored value as text: 42 is stored as an Integer, read as "42" and
        // parsed back to 42. A value that does not parse arrives as -999.
        return service.getWantFindYouDetail(params[0].getInt("findId"), new FindDetailProgress(this));
    }

    public void loadFindDetail(int findId) {
        TaskParams params = new TaskParams();
        params.put("findId", findId);
        // Needs a new instance for each load, because an AsyncTask runs only once.
        execute(params);
    }

    /**
     * Upload and download both call publishProgress with the same long, so the callback's
     * onProgress cannot tell them apart.
     */
    static class FindDetailProgress implements ProgressListener {
        final FindDetailTask owner;
        FindDetailProgress(FindDetailTask owner){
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
