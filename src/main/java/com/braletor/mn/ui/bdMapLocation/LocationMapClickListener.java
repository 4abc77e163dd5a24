/*
 * Map click listener for the location-picking activity that ignores map taps and reports POI taps
 * as not handled, so neither kind of tap changes the selection.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class LocationMapClickListener implements BaiduMap.OnMapClickListener {
    final BDMapLocationActivity activity;

    LocationMapClickListener(BDMapLocationActivity bDMapLocationActivity) {
        this.activity = bDMapLocationActivity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }
}
