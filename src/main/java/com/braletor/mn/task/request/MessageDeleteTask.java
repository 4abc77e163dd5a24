/*
 * Deletes a zone message by id. deleteMessage stores msgId in a TaskParams and starts the task.
 * sendRequest passes the id to ZoneApi.deleteZoneMsg along with a ProgressTaskForwarder built
 * around this task.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.ZoneApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class MessageDeleteTask extends BaseHttpTask<Void> {

    private ZoneApi messageApi;

    public MessageDeleteTask(Context context, TaskCallback<Void> TaskCallback, Integer TaskId) {
        super(context, TaskCallback, TaskId);

        this.messageApi = ZoneApi.getInstance();
    }

    public void deleteMessage(int msgId) {
        TaskParams params = new TaskParams();
        params.put("msgId", msgId);
        execute(params);
    }

    @Override
    protected TaskResult<Void> sendRequest(TaskParams... params) {
        // The API's Void result is returned unchanged.
        TaskResult<Void> taskResult = messageApi.deleteZoneMsg(params[0].getInt("msgId"),
                new ProgressTaskForwarder(this));
        return taskResult;
    }

}
