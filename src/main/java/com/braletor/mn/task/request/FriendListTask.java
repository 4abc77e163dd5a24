/*
 * Loads a page of the user's friends filtered by tag. loadFriends stores the tag, page index and
 * page size, sets searchMode to 3 and starts the task. sendRequest picks the API call from
 * searchMode, so the mode must be set before execute.
 */
package com.braletor.mn.task.request;

import android.content.Context;

import com.braletor.mn.api.FriendApi;
import com.braletor.mn.model.Friend;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskParams;
import com.braletor.mn.task.support.TaskResult;

import java.util.ArrayList;

public class FriendListTask extends BaseHttpTask<ArrayList<Friend>> {
    /**
     * Mode flag read by sendRequest: 4 selects the name search, and any other value selects the
     * tag listing.
     */
    private int searchMode = 3;
    private FriendApi friendApi = FriendApi.getInstance();

    public FriendListTask(Context context, TaskCallback<ArrayList<Friend>> callback, Integer TaskId) {
        super(context, callback, TaskId);
    }

    public void loadFriends(String friendTag, int pageIndex, int pageSize) {
        TaskParams params = new TaskParams();
        params.put("friendTag", friendTag);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        // Reset here so a listing takes the tag branch even if the mode was changed earlier.
        searchMode = 3;

        execute(params);
    }

    @Override
    protected TaskResult<ArrayList<Friend>> sendRequest(TaskParams... params) {
        // Mode 4 calls the name search with FriendSearchProgress, reading a searchName key in
        // addition to the tag and paging values.
        if (searchMode == 4) {
            return friendApi.searchMyFriendsByName(params[0].getString("searchName"),
                    params[0].getString("friendTag"), params[0].getInt("pageIndex"), params[0].getInt("pageSize"),
                    new FriendSearchProgress(this));
        }
        // This call reads the same three keys that loadFriends stores.
        return friendApi.searchMyFriends(params[0].getString("friendTag"), params[0].getInt("pageIndex"),
                params[0].getInt("pageSize"), new FriendListProgress(this));
    }
}
