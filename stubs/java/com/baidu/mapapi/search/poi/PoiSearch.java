package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Baidu place service's PoiSearch. A city search runs over the shipped place
 * list: places of that city whose name or address holds the keyword, name matches first, cut into
 * pages. An empty page is RESULT_NOT_FOUND. The result arrives on the main thread Places.LATENCY
 * after the call, as from a server.
 */
public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option.city == null || option.keyword == null) {
            return false;
        }
        final PoiResult result = new PoiResult();
        List<Places.Place> found = Places.search(option.city, option.keyword);
        int from = option.pageNum * option.pageCapacity;
        if (from < 0 || from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<PoiInfo> page = new ArrayList<PoiInfo>();
            for (Places.Place place : found.subList(from, Math.min(found.size(), from + option.pageCapacity))) {
                PoiInfo poi = new PoiInfo();
                poi.name = place.name;
                poi.address = place.address();
                poi.city = place.city;
                poi.location = new LatLng(place.latitude, place.longitude);
                page.add(poi);
            }
            result.allPoi = page;
        }
        final OnGetPoiSearchResultListener target = listener;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && target != null) {
                    target.onGetPoiResult(result);
                }
            }
        }, Places.LATENCY);
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
