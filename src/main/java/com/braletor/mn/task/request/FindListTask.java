/*
 * Loads a page of entries from WantFindYouApi. loadFindList stores type, pageIndex and pageSize in
 * TaskParams and starts the task. sendRequest reads them back on the worker thread and calls
 * getWantFindYouList with a listener that forwards progress. The result data is an ArrayList of
 * FindWantFindYou.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.WantFindYouApi;
import com.braletor.mn.model.FindWantFindYou;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;

public class FindListTask extends BaseHttpTask<ArrayList<FindWantFindYou>> {
    private WantFindYouApi service;

    public FindListTask(Context context, TaskCallback<ArrayList<FindWantFindYou>> callback, Integer taskId) {
        super(context, callback, taskId);
        service = WantFindYouApi.getInstance();
    }

    @Override
    protected TaskResult<ArrayList<FindWantFindYou>> sendRequest(TaskParams... params) {
        // All three values come from the first TaskParams. A missing type reads as an empty
        // string, and a page number that does not parse reads as -999.
        return service.getWantFindYouList(params[0].getString("type"), params[0].getInt("pageIndex"), params[0].getInt("pageSize"), new FindListProgress(this));
    }

    public void loadFindList(String type, int pageIndex, int pageSize) {
        TaskParams params = new TaskParams();
        params.put("type", type);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // Loading another page needs a new instance, because an AsyncTask runs only once.
        execute(params);
    }

    /**
     * Upload and download progress both go to publishProgress with no direction attached.
     */
    static class FindListProgress implements ProgressListener {
        final FindListTask owner;
        FindListProgress(FindListTask owner){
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
