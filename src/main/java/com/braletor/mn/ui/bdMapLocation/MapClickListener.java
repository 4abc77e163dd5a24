/*
 * Map click listener for the custom location screen whose handlers both do nothing; the POI click
 * returns false, and the activity reference is never read.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements OnMapClickListener {
    final CustomMapLocationActivity activity;

    MapClickListener(CustomMapLocationActivity customMapLocationActivity) {
        activity = customMapLocationActivity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mappoi)
    {
        return false;
    }

    @Override
    public void onMapClick(LatLng latlng)
    {
    }
}
