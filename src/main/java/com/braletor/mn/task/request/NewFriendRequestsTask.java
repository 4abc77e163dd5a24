/*
 * Fetches one page of new friend requests. requestPage puts the page index and size into
 * TaskParams and starts the task; sendRequest reads both back and calls FriendApi, with progress
 * fed back to this task.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.FriendApi;
import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;

/**
 * 分页获取新的好友请求列表
 */
public class NewFriendRequestsTask extends BaseHttpTask<ArrayList<NewFriendRequest>> {
    /**
     * 接口
     */
    private FriendApi repository;

    public NewFriendRequestsTask(Context context, TaskCallback<ArrayList<NewFriendRequest>> listener, Integer method) {
        super(context, listener, method);
        // 初始化api接口
        repository = FriendApi.getInstance();
    }

    /**
     * Both values go into one TaskParams, so one call asks for one page; for example
     * requestPage(2, 20) leads to findNewFriendRequests(2, 20, ...).
     */
    public void requestPage(int pageIndex, int pageSize) {
        TaskParams params = new TaskParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // 执行AsyncTask框架进行请求
        execute(params);
    }

    /**
     * 实现基类（BaseHttpTask）中的sendRequest接口
     */
    @Override
    protected TaskResult<ArrayList<NewFriendRequest>> sendRequest(TaskParams... req) {
        TaskResult<ArrayList<NewFriendRequest>> result = null;
        // 请求
        result = repository.findNewFriendRequests(req[0].getInt("pageIndex"), req[0].getInt("pageSize"), new NewFriendRequestsProgressForwarder(this));
        return result;
    }
}
