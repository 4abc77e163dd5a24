/*
 * Loads more nearby POIs into the map list when it is pulled up, by searching again from a point
 * offset from the last shown POI; pulling down does nothing.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.braletor.mn.ui.widget.pullrefresh.OnRefreshListener;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshBase;

class MapLoadMoreListener implements OnRefreshListener<ListView> {
	final BDMapLocationActivity activity;

	MapLoadMoreListener(BDMapLocationActivity bdmaplocationactivity) {
		activity = bdmaplocationactivity;
	}
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
	{
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // search again around a point slightly offset from the last result
        if(activity.poiList.size() > 0)
        {
            // Both coordinates of the last POI get 0.00321 added, so 39.9, 116.4 becomes 39.90321,
            // 116.40321.
            LatLng latlng = new LatLng(activity.poiList.get(-1 + activity.poiList.size()).location.latitude + 0.0032100000000000002D, activity.poiList.get(-1 + activity.poiList.size()).location.longitude + 0.0032100000000000002D);
            activity.searchNearby(latlng, true);
        } else
        {
            // With no POIs there is no point to search from, so the refresh is ended at once.
            activity.listView.onRefreshComplete();
        }
    }
}
