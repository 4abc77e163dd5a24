/*
 * Handles each page of the friend-list fetch for FriendsFragment. On failure it shows a message
 * and then, as for code -3, chooses between the list and the empty view from the friends already
 * stored locally. On success, page 1 first clears the stored friends; each page is then stored and
 * shown by a delayed FriendListRefreshRunnable. The next page of 30 is requested until a short or
 * missing page sets reachedEnd. The fragment's pageIndex, reachedEnd, storage and views are the
 * state the two classes share.
 */
package com.braletor.mn.ui.fragment.connection;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.model.Friend;
import com.braletor.mn.task.request.FriendListTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;
import com.braletor.mn.util.ResourceUtil;

import java.util.ArrayList;

class FriendListCallback extends TaskCallback<ArrayList<Friend>> {
    final FriendsFragment fragment;

    FriendListCallback(FriendsFragment friendsFragment, SparseArray tasks) {
        super(tasks);
        this.fragment = friendsFragment;
    }

    @Override
    public void onResult(TaskResult<ArrayList<Friend>> taskResult) {
        // Filters on the current user's id only; used below to clear that user's stored friends
        // before page 1.
        ContentValues values = new ContentValues();
        values.put("field_userId", MiniApplication.getCurrentUser().getUserId() + "");
        switch (taskResult.getResultCode()) {
            case -1:
                Toast.makeText(this.fragment.getContext(), "\u83b7\u53d6\u4eba\u8109\u5931\u8d25", Toast.LENGTH_LONG).show();
                // falls through to show the locally stored friends
            case -3:
                ContentValues tempValues = new ContentValues();
                tempValues.put("field_userId", MiniApplication.getCurrentUser().getUserId() + "");
                tempValues.put("field_friendTag", "close");
                // Only the row count is read, and the cursor is closed once the views are set.
                Cursor virtualFriends = this.fragment.friendStorage.queryCursor(null, new boolean[]{false}, tempValues);
                AdapterEmptyView.setState(this.fragment.emptyView, 1);
                if (virtualFriends != null) {
                    if (virtualFriends.getCount() != 0) {
                        // A non-empty store only hides the empty view; the list view keeps its
                        // current visibility.
                        this.fragment.emptyView.reset();
                        this.fragment.emptyView.setVisibility(View.GONE);
                    } else {
                        this.fragment.listView.setVisibility(View.GONE);
                        this.fragment.emptyView.setVisibility(View.VISIBLE);
                        // Loading is switched off only on the two empty paths here.
                        this.fragment.setLoading(false);
                    }
                    virtualFriends.close();
                } else {
                    this.fragment.listView.setVisibility(View.GONE);
                    this.fragment.emptyView.setVisibility(View.VISIBLE);
                    this.fragment.setLoading(false);
                }
                break;
            case 1:
                if (this.fragment.pageIndex == 1) {
                    // Deletes with only the user id as the filter, so friends stored by an earlier
                    // load are dropped before the new pages are inserted.
                    this.fragment.friendStorage.delete(values);
                }
                if (taskResult.getData() != null) {
                    // A page shorter than the requested 30 is taken as the last; e.g. 65 friends
                    // arrive as 30, 30 and 5, and the third page sets reachedEnd.
                    if (taskResult.getData().size() < 30) {
                        this.fragment.reachedEnd = true;
                    }
                    // The page is handed to FriendListRefreshRunnable after 100 ms.
                    new Handler().postDelayed(new FriendListRefreshRunnable(this, taskResult), 100L);
                } else if (taskResult.getData() == null && this.fragment.pageIndex == 1) {
                    this.fragment.reachedEnd = true;
                    this.fragment.listView.setVisibility(View.GONE);
                    this.fragment.emptyView.setVisibility(View.VISIBLE);
                    AdapterEmptyView.setState(this.fragment.emptyView, 1);
                    this.fragment.showEmpty(R.string.friend_null);
                } else if (taskResult.getData() == null && this.fragment.pageIndex != 1) {
                    this.fragment.reachedEnd = true;
                }
                // Advances on every success, so after the 65-friend example pageIndex is 4.
                this.fragment.pageIndex++;
                if (!this.fragment.reachedEnd) {
                    // Requests the next page through the fragment's friendCallback with request
                    // code 1008, the same "close" tag and the same page size of 30.
                    new FriendListTask(this.fragment.context, this.fragment.friendCallback, 1008).loadFriends("close", this.fragment.pageIndex, 30);
                    break;
                }
                break;
            default:
                break;
        }
        // Runs for every result code.
        super.onResult(taskResult);
    }

	/**
	 * Stores the loaded friends and refreshes the list on the UI thread.
	 */
	static class FriendListRefreshRunnable implements Runnable {
		final FriendListCallback callback;
		final TaskResult result;

		FriendListRefreshRunnable(FriendListCallback callback, TaskResult result) {
			this.callback = callback;
			this.result = result;
		}

		@Override
		public void run() {
			// Inserts only this page; the query below then reads back every page stored so far.
			callback.fragment.friendStorage.insertAll((ArrayList) this.result.getData());
			callback.fragment.listView.setVisibility(View.VISIBLE);
			AdapterEmptyView.setState(callback.fragment.emptyView, 1);
			callback.fragment.emptyView.reset();
			callback.fragment.emptyView.setVisibility(View.GONE);
			ContentValues where = new ContentValues();
			where.put("field_userId", "" + MiniApplication.getCurrentUser().getUserId());
			where.put("field_friendTag", "close");
			// Sorting on the pinyin nickname keeps each first character's friends in one run,
			// which FriendListAdapter's row building needs.
			String[] sortFields = new String[] { "field_friendNicknamepinyin" };
			boolean[] sorts = new boolean[] { true };
			// Rereads with the fragment's filter and order so rows stay in step with the lookup in
			// onListItemClick.
			ArrayList<Friend> friends = callback.fragment.friendStorage.query(sortFields, sorts, where);
			callback.fragment.adapter.setFriends(friends);
			// The count shown is the size of the reread list, or 0 when the query returns null.
			callback.fragment.countText.setText(String.format(ResourceUtil.getString(2131034308),
					Integer.valueOf(friends == null ? 0 : friends.size())));
		}
	}
}
