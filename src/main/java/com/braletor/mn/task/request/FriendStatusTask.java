/*
 * Changes a friend relation through FriendApi. updateFriendStatus packs friendUserId, friendTag
 * and status into TaskParams and starts the task. sendRequest passes them to addNewFriend together
 * with a GenericProgressListener built around this task.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.FriendApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class FriendStatusTask extends BaseHttpTask<Void> {
    private FriendApi service;

    public FriendStatusTask(Context context, TaskCallback<Void> callback, Integer taskId) {
        super(context, callback, taskId);
        this.service = FriendApi.getInstance();
    }

    @Override
    protected TaskResult<Void> sendRequest(TaskParams... params) {
        // The status travels as the third argument of addNewFriend. Each int is parsed back from
        // text, so a value that does not parse arrives as -999.
        return service.addNewFriend(params[0].getInt("friendUserId"), params[0].getString("friendTag"),
                params[0].getInt("status"), new GenericProgressListener(this));
    }

    public void updateFriendStatus(int friendUserId, String friendTag, int status) {
        TaskParams params = new TaskParams();
        params.put("friendUserId", friendUserId);
        params.put("friendTag", friendTag);
        params.put("status", status);
        // One update per instance, since an AsyncTask runs only once.
        execute(params);
    }
}
