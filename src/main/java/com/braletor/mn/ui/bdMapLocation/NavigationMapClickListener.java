/*
 * Map click listener for the navigation screen that does nothing on a map tap and reports a POI
 * tap as not handled, leaving the info marker untouched.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class NavigationMapClickListener implements BaiduMap.OnMapClickListener {
    final BDMapNavigationActivity activity;

    NavigationMapClickListener(BDMapNavigationActivity bDMapNavigationActivity) {
        this.activity = bDMapNavigationActivity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }
}
