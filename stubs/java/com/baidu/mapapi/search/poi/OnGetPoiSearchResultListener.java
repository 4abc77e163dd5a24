package com.baidu.mapapi.search.poi;

/**
 * Stands in for the Baidu place service's OnGetPoiSearchResultListener.
 */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
}
