package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * Applies the same update as NavigationLocationListener, then centres the map on the fix and
 * clears locating. The info marker is not moved.
 */
class LocateLocationListener implements LocationUpdateCallback {
    /**
     * Reaches the activity through the click listener that created it.
     */
    final LocateClickListener host;

    LocateLocationListener(LocateClickListener listener) {
        this.host = listener;
    }

    @Override
    public void onLocationRequested() {
    }

    @Override
    public void onLocationChanged(BDLocationBean bDLocationBean) {
        this.host.activity.baiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(bDLocationBean.getRadius()).direction(this.host.activity.direction).latitude(bDLocationBean.getLatitude()).longitude(bDLocationBean.getLongitude()).build());
        this.host.activity.accuracy = bDLocationBean.getRadius();
        this.host.activity.myLatitude = bDLocationBean.getLatitude();
        this.host.activity.myLongitude = bDLocationBean.getLongitude();
        this.host.activity.myAddress = bDLocationBean.getAddress();
        this.host.activity.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(this.host.activity.locationMode, true, BitmapDescriptorFactory.fromResource(2130838372)));
        this.host.activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(this.host.activity.myLatitude, this.host.activity.myLongitude)));
        this.host.activity.locating = false;
    }

    /**
     * Failure does nothing, so locating is cleared only after a successful fix.
     */
    @Override
    public void onLocationFailed() {
    }
}
