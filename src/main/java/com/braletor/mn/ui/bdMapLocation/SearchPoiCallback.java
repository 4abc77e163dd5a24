/*
 * Applies POI search outcomes to the search screen, adding pages of results to the activity's list
 * and deciding whether more pages can be pulled.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.view.View;

import com.baidu.mapapi.search.poi.PoiResult;
import com.braletor.mn.R;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

class SearchPoiCallback implements PoiSearchCallback {
    final SearchLocationActivity activity;

    SearchPoiCallback(SearchLocationActivity searchlocationactivity) {
        activity = searchlocationactivity;
    }

    @Override
    public void onSearchFailed()
    {
        activity.listView.onRefreshComplete();
        // Only a failed first page changes the views; a failed later page just stops further
        // paging.
        if(activity.pageIndex == 0)
        {
            activity.loadingView.clearAnimation();
            activity.loadingView.setVisibility(View.GONE);
            activity.defaultView.setVisibility(View.GONE);
            // Mode 1 shows an empty list instead of a tip and disables pulling.
            if(activity.mode == 1)
            {
                if(activity.locations == null)
                    activity.locations = new ArrayList();
                activity.locations.clear();
                activity.listView.setVisibility(View.VISIBLE);
                activity.adapter.notifyDataSetChanged();
                activity.tipText.setVisibility(View.GONE);
                activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else
            {
                activity.listView.setVisibility(View.GONE);
                activity.tipText.setVisibility(View.VISIBLE);
                activity.tipText.setText(R.string.fz_search_failed_please_check);
            }
        } else
        {
            activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onSearchResult(List<BDLocationBean> locations, PoiResult poiResult)
    {
        activity.listView.onRefreshComplete();
        activity.loadingView.clearAnimation();
        activity.loadingView.setVisibility(View.GONE);
        if(activity.keyword.trim().length() > 0)
        {
            activity.listView.setVisibility(View.VISIBLE);
            activity.defaultView.setVisibility(View.GONE);
            activity.tipText.setVisibility(View.GONE);
            if(activity.locations == null)
                activity.locations = new ArrayList();
            // Page 0 replaces the list, and later pages append to it.
            if(activity.pageIndex == 0)
                activity.locations.clear();
            activity.locations.addAll(locations);
            activity.adapter.setItems(activity.locations, -1);
            // A page with fewer than 10 results is taken as the last. For example, 10 results then
            // 4 results give 14 rows, and pulling stops.
            if(locations.size() < 10)
                activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Advanced on every result, even with a blank keyword, so the next pull-up asks for the
        // following page.
        activity.pageIndex++;
    }

}
