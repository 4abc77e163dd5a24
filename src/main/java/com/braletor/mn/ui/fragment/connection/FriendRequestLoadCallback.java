/*
 * Applies one page of friend requests fetched by a task to StrangersNewFragment. It ends the
 * refresh spinner, re-enables paging and resets the footer, then shows an error or empty state or
 * merges the page into the fragment's requests list. Page 1 replaces the list and, on its first
 * success, creates the grid adapter and binds it to the list view; later pages append. pageIndex
 * advances on every successful page, so the next load fetches the following one.
 */
package com.braletor.mn.ui.fragment.connection;

import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.braletor.mn.R;
import com.braletor.mn.model.NewFriendRequest;
import com.braletor.mn.task.BaseHttpTask;
import com.braletor.mn.task.support.TaskCallback;
import com.braletor.mn.task.support.TaskResult;
import com.braletor.mn.ui.widget.AdapterFooterView;
import com.braletor.mn.ui.widget.pinterest.AdapterEmptyView;

import java.util.ArrayList;

class FriendRequestLoadCallback extends TaskCallback<ArrayList<NewFriendRequest>> {
    final StrangersNewFragment fragment;

    FriendRequestLoadCallback(final StrangersNewFragment fragment, final SparseArray references) {
        super(references);
        this.fragment = fragment;
    }

    @Override
    public boolean replaceTask(final BaseHttpTask<ArrayList<NewFriendRequest>> oldTask, final Integer key) {
        // Blocks the adapter's load-more trigger while the task is being replaced. onResult
        // unlocks it again.
        if (fragment.footerLoader != null) {
            fragment.footerLoader.lockLoading();
        }
        return super.replaceTask(oldTask, key);
    }

    @Override
    public void onResult(final TaskResult<ArrayList<NewFriendRequest>> result) {
        // These resets run before the switch for every result code, so a failed load still stops
        // the spinner and releases the paging lock.
        fragment.refreshLayout.setRefreshing(false);
        if (fragment.footerLoader != null) {
            fragment.footerLoader.unlockLoading();
        }
        AdapterFooterView.setState(fragment.footerView, 1);
        switch (result.getResultCode()) {
            case -1:
                // There is no break, so after the message the -1 case also runs the -3 handling.
                Toast.makeText(fragment.getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
            case -3:
                // On later pages a failure changes nothing else, and the loaded items stay in
                // place.
                if (fragment.pageIndex == 1) {
                    // When page 1 already has items on screen, they are kept. Returning here also
                    // skips super.onResult below.
                    if (fragment.requests != null && fragment.requests.size() > 0) {
                        return;
                    }
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    AdapterEmptyView.setState(fragment.emptyView, 1);
                    fragment.setLoading(false);
                }
                break;
            case 1:
                // hasMore is false when the page holds at least pageSize items, and true when it
                // is short or null. With pageSize 20, a page of 20 gives false and a page of 12
                // gives true.
                if (result.getData() != null && result.getData().size() >= fragment.pageSize) {
                    fragment.hasMore = false;
                } else {
                    fragment.hasMore = true;
                }
                if (fragment.pageIndex == 1) {
                    // Page 1 replaces rather than appends, so reloading the first page does not
                    // duplicate entries.
                    fragment.requests.clear();
                    if (result.getData() != null) {
                        fragment.requests.addAll(result.getData());
                    }
                    // The adapter is built once, shares the fragment's requests list and takes the
                    // fragment as its load-more listener. It is also footerLoader, the handle this
                    // callback locks and unlocks.
                    if (fragment.footerLoader == null) {
                        fragment.footerLoader = new RequestGridAdapter(fragment, fragment.context, fragment.requests, fragment);
                        fragment.listView.setAdapter(fragment.footerLoader);
                    }
                    if (fragment.requests.size() < fragment.pageSize) {
                        fragment.hasMore = true;
                    }
                    // Any non-null page, even an empty list, shows the list and hides the empty
                    // view. Only a null page shows the no-new-request notice.
                    if (result.getData() != null) {
                        fragment.refreshLayout.setVisibility(View.VISIBLE);
                        AdapterEmptyView.setState(fragment.emptyView, 1);
                        fragment.emptyView.reset();
                        fragment.emptyView.setVisibility(View.GONE);
                    } else {
                        fragment.refreshLayout.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        AdapterEmptyView.setState(fragment.emptyView, 1);
                        fragment.showEmpty(R.string.notice_text_no_new_request);
                        fragment.setLoading(false);
                    }
                    fragment.footerLoader.notifyDataSetChanged();
                } else if (result.getData() != null) {
                    fragment.requests.addAll(result.getData());
                    fragment.footerLoader.notifyDataSetChanged();
                    if (result.getData().size() < fragment.pageSize) {
                        fragment.hasMore = true;
                    }
                }
                // Advances after every success, including a null later page that added nothing.
                fragment.pageIndex++;
                break;
            default:
                break;
        }
        super.onResult(result);
    }
}
