/*
 * Removes a friend by user id. deleteFriend stores the id under friendUserId and starts the task.
 * sendRequest reads it back and returns FriendApi.deleteFriend's Void result, which has no
 * payload.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.FriendApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class DeleteFriendTask extends BaseHttpTask<Void> {

    private FriendApi friendApi;

    public DeleteFriendTask(Context context, TaskCallback<Void> TaskCallback, Integer TaskId) {
        super(context, TaskCallback, TaskId);
        this.friendApi = FriendApi.getInstance();
    }

    public void deleteFriend(int friendUserId) {
        TaskParams params = new TaskParams();
        params.put("friendUserId", friendUserId);
        execute(params);
    }

    @Override
    protected TaskResult<Void> sendRequest(TaskParams... params) {
        // The id is read with getInt, matching the int stored by deleteFriend.
        TaskResult<Void> taskResult = friendApi.deleteFriend(params[0].getInt("friendUserId"),
                new DeleteFriendProgress(this));
        return taskResult;
    }

}
