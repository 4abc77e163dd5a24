/*
 * Sends a friend request. addFriend packs the target user id, tag, validation text and device
 * identifier into one TaskParams and starts the task. sendRequest later reads them back by the
 * same keys and calls FriendApi, with an AddFriendProgress relaying progress counts to this task.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.FriendApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class AddFriendTask extends BaseHttpTask<Void> {

    private FriendApi friendApi;

    public AddFriendTask(Context mContext, TaskCallback<Void> mCallback, Integer mTaskId) {
        super(mContext, mCallback, mTaskId);
        friendApi = FriendApi.getInstance();
    }

    public void addFriend(int friendUserId, String friendTag, String validateInfo, String imei) {
        TaskParams params = new TaskParams();
        // Each key must match the one read back in sendRequest.
        params.put("friendUserId", friendUserId);
        params.put("friendTag", friendTag);
        params.put("validateInfo", validateInfo);
        params.put("imei", imei);
        execute(params);
    }

    @Override
    protected TaskResult<Void> sendRequest(TaskParams... params) {

        // Only params[0] is read, which is the single TaskParams that addFriend passes to execute.
        TaskResult<Void> result = friendApi.sendNewFriendRequest(params[0].getInt("friendUserId"),
                params[0].getString("friendTag"), params[0].getString("validateInfo"),
                params[0].getString("imei"), new AddFriendProgress(this));

        return result;
    }


}
