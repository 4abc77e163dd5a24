/*
 * Loads a page of the user's zone entries from ZoneApi. loadMyZone stores pageIndex and pageSize
 * in TaskParams and starts the task. sendRequest reads them on the worker thread and calls
 * getMyZoneList with a listener that forwards progress. The result data is a MyZone.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.ZoneApi;
import com.braletor.mn.model.MyZone;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class MyZoneListTask extends BaseHttpTask<MyZone> {
    private ZoneApi service;

    public MyZoneListTask(Context context, TaskCallback<MyZone> callback, Integer taskId) {
        super(context, callback, taskId);
        service = ZoneApi.getInstance();
    }

    @Override
    protected TaskResult<MyZone> sendRequest(TaskParams... params) {
        // Both page values are parsed from their text form; a value that does not parse arrives as
        // -999.
        return service.getMyZoneList(params[0].getInt("pageIndex"), params[0].getInt("pageSize"), new MyZoneListProgress(this));
    }

    public void loadMyZone(int pageIndex, int pageSize) {
        TaskParams params = new TaskParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // Each page needs a new instance, because an AsyncTask runs only once.
        execute(params);
    }

    /**
     * Upload and download progress are both forwarded to publishProgress unchanged, so the
     * callback's onProgress receives them without direction.
     */
    static class MyZoneListProgress implements ProgressListener {
        final MyZoneListTask owner;
        MyZoneListProgress(MyZoneListTask owner){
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
