/*
 * Loads offline IM history messages. fetchHistory puts the page size into TaskParams and starts
 * the task; sendRequest reads it back and asks ImApi for offline messages, with progress routed
 * back through an ImHistoryProgressForwarder.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.ImApi;
import com.braletor.mn.model.IMHistoryMsgInfo;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;

/**
 * im历史消息获取
 */
public class ImHistoryTask extends BaseHttpTask<ArrayList<IMHistoryMsgInfo>>{
    /**
     * 接口
     */
    private ImApi repository;

    public ImHistoryTask(Context context, TaskCallback<ArrayList<IMHistoryMsgInfo>> listener, Integer method) {
        super(context, listener, method);
        // 初始化api接口
        repository = ImApi.getInstance();
    }

    public void fetchHistory(int pageSize) {
        TaskParams params = new TaskParams();
        params.put("pageSize", pageSize);
        // 执行AsyncTask框架进行请求
        execute(params);
    }

    /**
     * 实现基类（BaseHttpTask）中的sendRequest接口
     */
    @Override
    protected TaskResult<ArrayList<IMHistoryMsgInfo>> sendRequest(TaskParams... req) {
        TaskResult<ArrayList<IMHistoryMsgInfo>> result = null;
        // 请求
        result = repository.getOfflineMessages(req[0].getInt("pageSize"), new ImHistoryProgressForwarder(this));
        return result;
    }
}
