/*
 * Handles each fix on the navigation screen. It redraws the location dot and stores the accuracy,
 * coordinates and address on the activity, where the compass listener and the share button read
 * them. When the info marker is shown, it moves that marker to the new position. Request and
 * failure signals are ignored, so after a failed fix the previous position stays on screen.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

class NavigationLocationListener implements LocationUpdateCallback {
    final BDMapNavigationActivity activity;

    NavigationLocationListener(BDMapNavigationActivity bDMapNavigationActivity) {
        this.activity = bDMapNavigationActivity;
    }

    @Override
    public void onLocationRequested() {
    }

    @Override
    public void onLocationChanged(BDLocationBean bDLocationBean) {
        // The heading comes from the value stored by the compass listener, not from the fix.
        this.activity.baiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(bDLocationBean.getRadius()).direction(this.activity.direction).latitude(bDLocationBean.getLatitude()).longitude(bDLocationBean.getLongitude()).build());
        this.activity.accuracy = bDLocationBean.getRadius();
        this.activity.myLatitude = bDLocationBean.getLatitude();
        this.activity.myLongitude = bDLocationBean.getLongitude();
        this.activity.myAddress = bDLocationBean.getAddress();
        this.activity.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(this.activity.locationMode, true, BitmapDescriptorFactory.fromResource(2130838372)));
        // The marker is rebuilt rather than moved: the old overlay is removed and a new one is
        // drawn from infoWindowView at the fresh coordinates.
        if (this.activity.infoMarkerShown) {
            if (this.activity.infoMarker != null) {
                this.activity.infoMarker.remove();
                this.activity.infoMarker = null;
            }
            this.activity.infoMarker = (Marker) this.activity.baiduMap.addOverlay(new MarkerOptions().position(new LatLng(this.activity.myLatitude, this.activity.myLongitude)).icon(BitmapDescriptorFactory.fromView(this.activity.infoWindowView)).zIndex(0).draggable(false));
        }
    }

    @Override
    public void onLocationFailed() {
    }
}
