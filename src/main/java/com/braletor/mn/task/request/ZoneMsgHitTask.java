/*
 * Sends a hit on a zone message to ZoneApi. sendHit stores msgId and type in TaskParams and starts
 * the task. sendRequest reads them on the worker thread and calls hitZoneMsg with a listener that
 * forwards progress. Nothing comes back, so the result type is Void.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.ZoneApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.ProgressListener;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class ZoneMsgHitTask extends BaseHttpTask<Void> {
    private ZoneApi service;

    public ZoneMsgHitTask(Context context, TaskCallback<Void> callback, Integer taskId) {
        super(context, callback, taskId);
        this.service = ZoneApi.getInstance();
    }

    @Override
    protected TaskResult<Void> sendRequest(TaskParams... params) {
        // A msgId that does not parse arrives as -999, and a null type as an empty string.
        return service.hitZoneMsg(params[0].getInt("msgId"), params[0].getString("type"), new ZoneMsgHitProgress(this));
    }

    public void sendHit(int msgId, String type) {
        TaskParams params = new TaskParams();
        params.put("msgId", msgId);
        params.put("type", type);
        // Each hit needs a new instance, because an AsyncTask runs only once.
        execute(params);
    }

    /**
     * Both progress directions are published unchanged, so the callback's onProgress cannot tell
     * them apart.
     */
    static class ZoneMsgHitProgress implements ProgressListener {
        final ZoneMsgHitTask owner;
        ZoneMsgHitProgress(ZoneMsgHitTask owner){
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
