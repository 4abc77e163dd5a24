/*
 * Drives paging of the find list from the pull-to-refresh widget. Pulling down resets pageIndex to
 * 1 and clears loadingMore before asking for the first page. Pulling up asks for the current
 * pageIndex unless loadingMore is set. Both send their results to the fragment's listCallback.
 */
package com.braletor.mn.ui.fragment.main;

import android.widget.ListView;

import com.braletor.mn.task.request.FindListTask;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshBase;
import com.braletor.mn.ui.widget.pullrefresh.OnRefreshListener;

class FindListRefreshListener implements OnRefreshListener<ListView> {
    final FriendCircleFragment fragment;

    FindListRefreshListener(FriendCircleFragment friendCircleFragment) {
        this.fragment = friendCircleFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> source) {
        this.fragment.pageIndex = 1;
        this.fragment.loadingMore = false;
        new FindListTask(this.fragment.getActivity(), this.fragment.listCallback, 1015).loadFindList("close", this.fragment.pageIndex, this.fragment.pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> source) {
        // loadingMore is set by the list callback when the last page came back short, so no
        // request goes out once the end is reached.
        if (!this.fragment.loadingMore) {
            new FindListTask(this.fragment.getActivity(), this.fragment.listCallback, 1015).loadFindList("close", this.fragment.pageIndex, this.fragment.pageSize);
        }

    }
}
