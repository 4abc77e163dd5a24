/*
 * Deletes one reply under a want-find-you post. The two ids travel from deleteReply through a
 * single TaskParams to sendRequest. sendRequest forwards them to the API with a
 * FindReplyDeleteProgress that relays byte counts to this task.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.WantFindYouApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

/**
 * deleteReply sends findId and replyId to deleteWantFindYouReply; the Void result has no payload.
 */
public class FindReplyDeleteTask extends BaseHttpTask<Void> {

    private WantFindYouApi findApi;

    public FindReplyDeleteTask(Context context, TaskCallback<Void> TaskCallback, Integer TaskId) {
        super(context, TaskCallback, TaskId);
        findApi = WantFindYouApi.getInstance();
    }

    public void deleteReply(int findId, int replyId) {
        TaskParams params = new TaskParams();
        params.put("findId", findId);
        params.put("replyId", replyId);
        execute(params);
    }

    @Override
    protected TaskResult<Void> sendRequest(TaskParams... params) {
        // findId comes before replyId; both are ints, so a swap would still compile.
        TaskResult<Void> taskResult = findApi.deleteWantFindYouReply(params[0].getInt("findId"),
                params[0].getInt("replyId"), new FindReplyDeleteProgress(this));
        return taskResult;
    }
}
