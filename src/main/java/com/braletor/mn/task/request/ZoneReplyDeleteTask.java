/*
 * Deletes one reply under a zone message. deleteReply puts msgId and replyId into one TaskParams
 * and starts the task. sendRequest reads both back with getInt and forwards them, with a
 * ZoneReplyDeleteProgress relaying byte counts.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.ZoneApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

/**
 * deleteReply sends msgId and replyId to deleteZoneMsgReply; the Void result carries no
 * payload.
 */
public class ZoneReplyDeleteTask extends BaseHttpTask<Void> {

    private ZoneApi messageApi;

    public ZoneReplyDeleteTask(Context context, TaskCallback<Void> TaskCallback, Integer TaskId) {
        super(context, TaskCallback, TaskId);
        messageApi = ZoneApi.getInstance();
    }

    public void deleteReply(int msgId, int replyId) {
        TaskParams params = new TaskParams();
        params.put("msgId", msgId);
        params.put("replyId", replyId);

        execute(params);
    }

    @Override
    protected TaskResult<Void> sendRequest(TaskParams... params) {
        // msgId precedes replyId; both are ints, so swapping them would still compile.
        TaskResult<Void> taskResult = messageApi.deleteZoneMsgReply(params[0].getInt("msgId"),
                params[0].getInt("replyId"), new ZoneReplyDeleteProgress(this));
        return taskResult;
    }

}
