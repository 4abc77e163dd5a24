/*
 * Deletes a want-find-you post by id. deleteFind stores findId in a TaskParams and starts the
 * task. sendRequest returns WantFindYouApi.deleteWantFindYou's result directly, with FindProgress
 * relaying progress.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.WantFindYouApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class FindTask extends BaseHttpTask<Void> {

    private WantFindYouApi findApi;

    public FindTask(Context context, TaskCallback<Void> TaskCallback, Integer TaskId) {
        super(context, TaskCallback, TaskId);
        findApi = WantFindYouApi.getInstance();
    }

    public void deleteFind(int findId) {
        TaskParams params = new TaskParams();
        params.put("findId", findId);
        execute(params);
    }

    @Override
    protected TaskResult<Void> sendRequest(TaskParams... params) {
        // The Void result carries no payload, so the caller learns only the outcome.
        return findApi.deleteWantFindYou(params[0].getInt("findId"), new FindProgress(this));

    }
}
