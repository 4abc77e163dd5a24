/*
 * Searches users by name. searchUsers stores the name and starts the task. sendRequest returns
 * FriendApi.searchUser's list of SearchItem results, with UserSearchProgress relaying progress.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.FriendApi;
import com.braletor.mn.model.SearchItem;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;

public class UserSearchTask extends BaseHttpTask<ArrayList<SearchItem>> {
    /**
     * Obtained when the field is initialized, which happens before the constructor body runs.
     */
    private FriendApi friendApi = FriendApi.getInstance();

    public void searchUsers(String userName) {
        TaskParams params = new TaskParams();
        params.put("userName", userName);

        execute(params);
    }

    public UserSearchTask(Context context, TaskCallback<ArrayList<SearchItem>> callback, Integer TaskId) {
        super(context, callback, TaskId);
    }

    @Override
    protected TaskResult<ArrayList<SearchItem>> sendRequest(TaskParams... params) {
        // Reads the same userName key that searchUsers stored.
        return friendApi.searchUser(params[0].getString("userName"), new UserSearchProgress(this));
    }
}
