/*
 * Receiver for GeoCoderResultListener: either a cancellation, or the reverse-geocoded position
 * together with nearby POIs.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public interface PoiResultListener {
    void onPoiCancelled();

    void onPoiResult(BDLocationBean bDLocationBean, List<PoiInfo> list);
}
