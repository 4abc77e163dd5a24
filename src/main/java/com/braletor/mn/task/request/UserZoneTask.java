/*
 * Loads a page of zone entries in one of two modes chosen by the mode field. loadUserZone sets
 * mode to 1 and starts the task with userId, pageIndex and pageSize, and sendRequest then calls
 * getUserZoneList. With mode left at 0, sendRequest calls getNormalZoneList with only the page
 * values. Each mode has its own progress listener class; both forward progress to publishProgress.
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

public class UserZoneTask extends BaseHttpTask<MyZone> {
    private ZoneApi service;
    /**
     * Written on the calling thread before execute and read in sendRequest on the worker thread.
     * Setting it before execute makes the new value visible to the worker.
     */
    private int mode=0;
    public UserZoneTask(Context context, TaskCallback<MyZone> callback, Integer taskId) {
        super(context, callback, taskId);
        service = ZoneApi.getInstance();
    }

    @Override
    protected TaskResult<MyZone> sendRequest(TaskParams... params) {
        // Only mode 1 reads userId; a userId that does not parse arrives as -999.
        if(mode == 1) {
            return service.getUserZoneList(params[0].getInt("userId"), params[0].getInt("pageIndex"), params[0].getInt("pageSize"), new UserZoneProgress(this));
        } else {
            // In mode 0 only the page values are read, and any userId in the params is ignored.
            return service.getNormalZoneList(params[0].getInt("pageIndex"), params[0].getInt("pageSize"), new ZoneListProgress(this));
        }
    }

    public void loadUserZone(int userId, int pageIndex, int pageSize) {
        // Must be set before execute, because sendRequest picks the API call from this field.
        mode = 1;
        TaskParams params = new TaskParams();
        params.put("userId", userId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        execute(params);
    }

    /**
     * Progress listener for the mode 1 call; upload and download both go to publishProgress.
     */
    static class UserZoneProgress implements ProgressListener {
        final UserZoneTask owner;
        UserZoneProgress(UserZoneTask owner){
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

    /**
     * Progress listener for the mode 0 call, with the same forwarding as UserZoneProgress.
     */
    static class ZoneListProgress implements ProgressListener {
        final UserZoneTask owner;
        ZoneListProgress(UserZoneTask owner){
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
