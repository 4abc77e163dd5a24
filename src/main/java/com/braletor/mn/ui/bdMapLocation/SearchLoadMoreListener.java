/*
 * Pulling up the search list requests the page at pageIndex; the counter is advanced by the search
 * result handler, not here, and pulling down does nothing.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.widget.ListView;

import com.braletor.mn.ui.widget.pullrefresh.OnRefreshListener;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshBase;

class SearchLoadMoreListener implements OnRefreshListener<ListView> {
    final SearchLocationActivity activity;

    SearchLoadMoreListener(SearchLocationActivity searchlocationactivity) {
        activity = searchlocationactivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        activity.searchPage(activity.pageIndex);
    }

	
}
