/*
 * Fetches Version information for a given client version string. checkVersion stores the string
 * under clientVersion and starts the task. sendRequest returns AppUpdateApi.getVersion's result,
 * with VersionCheckProgress relaying progress.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.AppUpdateApi;
import com.braletor.mn.model.Version;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class VersionCheckTask extends BaseHttpTask<Version> {

    private AppUpdateApi versionApi;

    public VersionCheckTask(Context context, TaskCallback<Version> TaskCallback, Integer TaskId) {
        super(context, TaskCallback, TaskId);
        this.versionApi = AppUpdateApi.getInstance();
    }

    public void checkVersion(String clientVersion) {
        TaskParams params = new TaskParams();
        params.put("clientVersion", clientVersion);
        execute(params);
    }

    @Override
    protected TaskResult<Version> sendRequest(TaskParams... params) {
        // The API result is returned unchanged; no comparison of versions happens in this class.
        TaskResult<Version> taskResult = versionApi.getVersion(params[0].getString("clientVersion"),
                new VersionCheckProgress(this));
        return taskResult;
    }
}
