/*
 * Loads more nearby places for LocationActivity when its list is pulled up, and ignores pull-down.
 * Until everything is loaded, it searches around the activity's own coordinates while fewer than
 * five places are held, and otherwise around a point shifted from the last place.
 */
package com.braletor.friendzone.ui;

import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.braletor.mn.ui.widget.pullrefresh.OnRefreshListener;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshBase;

class LocationRefreshListener implements OnRefreshListener<ListView> {
	final LocationActivity activity;
	
	LocationRefreshListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	
	}
	
	// 上拉
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 若尚未全部加载
		if(activity.allLoaded == false) {							
			
			// 若全部 POI 数量少于 5
			if(activity.pois.size() < 5) {
				LatLng location = new LatLng(activity.latitude, activity.longitude);
				activity.searchNearby(location, true);
			}
			else {
				// Both coordinates of the last place get 0.00321 added; for example, (30.0, 120.0)
				// becomes (30.00321, 120.00321).
				LatLng location = new LatLng(activity.pois.get(activity.pois.size()-1).getLatitude()+0.00321, activity.pois.get(activity.pois.size()-1).getLongitude() + 0.00321);
				activity.searchNearby(location, true);
			}
		}		
	}
}
