/*
 * Sends one of three profile edits through ZoneApi.editUserProfile. Each update method sets mode,
 * puts its one value into TaskParams and starts the task; sendRequest then branches on mode and
 * passes that value in its own slot, with the other two slots null. Because mode is a field shared
 * between the caller and sendRequest, each update method sets it before execute.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.ZoneApi;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.util.List;

/**
 * 更新用户资料信息
 */
public class ProfileUpdateTask extends BaseHttpTask<Void> {

	/**
	 * 请求参数 mode 0 修改职业 1 修改学校 2 修改行为
	 */
	private int mode = 0;

	/**
	 * 接口
	 */
	private ZoneApi repository;

	public ProfileUpdateTask(Context context, TaskCallback<Void> listener, Integer method) {
		super(context, listener, method);
		// 初始化api接口
		repository = ZoneApi.getInstance();
	}

	/**
	 * Mode 0 picks the occupation branch, so updateOccupation("x") leads to editUserProfile("x",
	 * null, null, ...).
	 */
	public void updateOccupation(String occupation) {
		mode = 0;
		TaskParams params = new TaskParams();
		params.put("occupation", occupation);
		// 执行AsyncTask框架进行请求
		execute(params);
	}

	public void updateSchool(String school) {
		mode = 1;
		TaskParams params = new TaskParams();
		params.put("school", school);
		// 执行AsyncTask框架进行请求
		execute(params);
	}

	public void updateActions(List<String> actions) {
		mode = 2;
		TaskParams params = new TaskParams();
		params.put("actions", actions);
		// 执行AsyncTask框架进行请求
		execute(params);
	}

	/**
	 * 实现基类（BaseHttpTask）中的sendRequest接口 mode==0时为修改职业，mode==1时为修改学校，
	 * mode==2时为修改行为
	 */
	@Override
	protected TaskResult<Void> sendRequest(TaskParams... req) {
		TaskResult<Void> result = null;
		// 请求
		if (mode == 0) {
			result = repository.editUserProfile(req[0].getString("occupation"), null, null, new OccupationProgressForwarder(this));
		} else if (mode == 1) {
			// Mode 1 passes only the school, in the second slot.
			result = repository.editUserProfile(null, req[0].getString("school"), null, new SchoolProgressForwarder(this));
		} else {
			// Any mode other than 0 or 1 ends up here. Mode 2 reads back the list that
			// updateActions stored under "actions", using an unchecked cast to List<String>.
			result = repository.editUserProfile(null, null, (List<String>) req[0].get("actions"), new ActionsProgressForwarder(this));
		}
		return result;
	}

}
