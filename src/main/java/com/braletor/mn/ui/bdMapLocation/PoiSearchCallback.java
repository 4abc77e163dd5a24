/*
 * Receives a POI search outcome: either the converted location beans plus the raw PoiResult, or a
 * failure.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.search.poi.PoiResult;

import java.util.List;

public interface PoiSearchCallback {
	
	void onSearchResult(List<BDLocationBean> locations,PoiResult poiResult);
	
	void onSearchFailed();
}
