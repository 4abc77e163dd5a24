/*
 * Fetches the friends found in the address list for one IMEI. fetchFriends puts the IMEI into a
 * TaskParams and starts the task; sendRequest later reads it back and calls FriendApi with a
 * forwarder that feeds progress to this task.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.FriendApi;
import com.braletor.mn.model.FriendsInAddressList;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

public class FriendsListTask extends BaseHttpTask<FriendsInAddressList>{
    /**
     * 接口
     */
    private FriendApi repository;

    public FriendsListTask(Context context, TaskCallback<FriendsInAddressList> listener, Integer method) {
        super(context, listener, method);
        // 初始化api接口
        repository = FriendApi.getInstance();
    }

    public void fetchFriends(String imei) {
        TaskParams params = new TaskParams();
        params.put("imei", imei);
        // 执行AsyncTask框架进行请求
        execute(params);
    }

    /**
     * 实现基类（BaseHttpTask）中的sendRequest接口
     */
    @Override
    protected TaskResult<FriendsInAddressList> sendRequest(TaskParams... req) {
        TaskResult<FriendsInAddressList> result = null;
        // 请求
        result = repository.findFriendsInAddressList(req[0].getString("imei"), new FriendsListProgressForwarder(this));
        return result;
    }
}
