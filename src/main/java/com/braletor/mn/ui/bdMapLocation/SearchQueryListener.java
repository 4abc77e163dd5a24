/*
 * Tracks the search query: every change is stored as the keyword, and an empty query resets the
 * list, the paging and the search button. Submitting starts no search and returns true, so the
 * view treats the query as handled.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.view.View;

import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshBase;
import com.braletor.mn.util.StringUtil;

class SearchQueryListener implements OnQueryTextListener {
    final SearchLocationActivity activity;

    SearchQueryListener(SearchLocationActivity searchlocationactivity) {
        activity = searchlocationactivity;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if (StringUtil.isEmpty(s)) {
            activity.locations.clear();
            activity.listView.setVisibility(View.GONE);
            activity.tipText.setVisibility(View.GONE);
            activity.defaultView.setVisibility(View.VISIBLE);
            activity.searchButton.setEnabled(false);
            // Paging restarts at 0 and pull-up is re-enabled, because earlier results may have
            // disabled it.
            activity.pageIndex = 0;
            activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            activity.searchButton.setEnabled(true);
        }
        activity.keyword = s;
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return true;
    }
}
