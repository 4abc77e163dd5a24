/*
 * Refreshes nearby POIs when the custom location map stops moving, searching around the map
 * center; start and in-progress changes are ignored.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

class MapStatusChangeListener implements OnMapStatusChangeListener {
    final CustomMapLocationActivity activity;

    MapStatusChangeListener(CustomMapLocationActivity customMapLocationActivity) {
        activity = customMapLocationActivity;
    }

    @Override
    public void onMapStatusChange(MapStatus mapstatus)
    {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapstatus)
    {
        // the first status change is skipped; later ones search around the new map center
        if (activity.mapStatusReady)
        {
            LatLng latlng = new LatLng(mapstatus.target.latitude, mapstatus.target.longitude);
            activity.searchNearby(latlng, true);
        } else
        {
            // The flag is set here and never cleared by this class, so once it is set every later
            // finish starts a search.
            activity.mapStatusReady = true;
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapstatus)
    {
    }

}
