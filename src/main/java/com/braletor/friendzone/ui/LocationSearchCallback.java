/*
 * Merges the results of a nearby search into LocationActivity's place list. It ends the pull
 * refresh, turns off further loading on a null or short page, and adds results whose name and
 * address match no held place. It then refreshes the adapter and advances the page counter.
 */
package com.braletor.friendzone.ui;

import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.braletor.mn.model.DianpingSP;
import com.braletor.mn.ui.bdMapLocation.BDLocationBean;
import com.braletor.mn.ui.bdMapLocation.PoiResultListener;
import com.braletor.mn.ui.widget.pullrefresh.PullToRefreshBase.Mode;
import com.braletor.mn.util.StringUtil;

import java.util.List;

class LocationSearchCallback implements PoiResultListener {
	final LocationActivity activity;
	
	LocationSearchCallback(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPoiResult(BDLocationBean locationBean, List<PoiInfo> results) {	
		activity.pullList.onRefreshComplete();
				
		// A page with fewer results than pageSize is taken as the last; with a pageSize of 10, 7
		// results set allLoaded and disable pulling.
		if(results == null || results.size() < activity.pageSize) {
			activity.allLoaded = true;
			activity.pullList.setMode(Mode.DISABLED);	
		}
				
		// 若是第一页，并且 selectedName 不为空
		// 将 pois 最后一项删除
		if(activity.page == 1 && !StringUtil.isBlank(activity.selectedName) && (results != null && results.size() > 0)) {
			// On the first page, the last held place is removed once for each result named
			// selectedName, so two such results remove two entries.
			for(PoiInfo poi : results) {
				if(poi.name.equals(activity.selectedName)) {
					activity.pois.remove(activity.pois.size()-1);
				}
			}
		}
		
		if(results != null) {
			if(results.size() > 0) {				
				// Duplicates are matched on both name and address, so a result sharing only one of
				// them is still added.
				for(PoiInfo poi : results) {
					boolean find = false;
					for(DianpingSP item : activity.pois) {
						if(item.getName().equals(poi.name) && item.getAddress().equals(poi.address)) {
							find = true;
							break;
						}						
					}
					
					if(!find) {
						DianpingSP dianping = new DianpingSP();
						dianping.setAddress(poi.address);
						dianping.setName(poi.name);
						dianping.setLatitude(poi.location.latitude);
						dianping.setLongitude(poi.location.longitude);
						dianping.setCity(activity.city);
						activity.pois.add(dianping);
					}
				}
			}
		}
		activity.adapter.notifyDataSetChanged();		
		activity.page++;		
	}

	@Override
	public void onPoiCancelled() {	
		activity.pullList.onRefreshComplete();
		Toast.makeText(activity.context, "", Toast.LENGTH_LONG).show();
	}
}
