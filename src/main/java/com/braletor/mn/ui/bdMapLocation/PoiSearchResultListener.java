/*
 * Receives keyword search results from the Baidu search API and hands them to the static callback
 * in BaiduMapHelper, either as a failure or as a list of beans in the order the result page lists
 * them.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a keyword search page into BDLocationBean entries for whichever search callback
 * BaiduMapHelper holds at that moment.
 */
public class PoiSearchResultListener implements OnGetPoiSearchResultListener {
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // With no callback registered the result is dropped silently, even a failed one.
        if (BaiduMapHelper.poiSearchCallback == null) {
            return;
        }
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR || poiResult.getAllPoi() == null) {
            BaiduMapHelper.poiSearchCallback.onSearchFailed();
            return;
        }
        List<BDLocationBean> locations = new ArrayList<BDLocationBean>();
        for (PoiInfo poiInfo : poiResult.getAllPoi()) {
            BDLocationBean bean = new BDLocationBean();
            bean.setName(poiInfo.name);
            bean.setAddress(poiInfo.address);
            bean.setCity(poiInfo.city);
            // Only name, address, city and coordinates are copied; the raw PoiResult goes along to
            // the callback for anything else.
            bean.setLatitude(Double.valueOf(poiInfo.location.latitude));
            bean.setLongitude(Double.valueOf(poiInfo.location.longitude));
            locations.add(bean);
        }
        BaiduMapHelper.poiSearchCallback.onSearchResult(locations, poiResult);
    }
}
