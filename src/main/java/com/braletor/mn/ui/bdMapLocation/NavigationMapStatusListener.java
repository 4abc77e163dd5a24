/*
 * Map status listener for the navigation activity. All three callbacks (start, ongoing change and
 * finish) have empty bodies, so panning or zooming that map triggers nothing.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * Map moves on the navigation page change nothing else on it.
 */
class NavigationMapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final BDMapNavigationActivity activity;

    NavigationMapStatusListener(BDMapNavigationActivity bDMapNavigationActivity) {
        this.activity = bDMapNavigationActivity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
    }
}
