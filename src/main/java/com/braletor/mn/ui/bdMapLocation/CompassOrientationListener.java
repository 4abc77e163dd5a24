/*
 * Redraws the user's location dot on the navigation map whenever a new heading arrives, combining
 * that heading with the accuracy and coordinates the activity last stored from a fix.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;

class CompassOrientationListener implements OrientationCallback {
    final BDMapNavigationActivity activity;

    CompassOrientationListener(BDMapNavigationActivity bDMapNavigationActivity) {
        this.activity = bDMapNavigationActivity;
    }

    @Override
    public void onOrientationChanged(float f) {
        // The heading is truncated to whole degrees and kept on the activity, so later location
        // updates reuse it.
        this.activity.direction = (int) f;
        this.activity.baiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(this.activity.accuracy).direction(this.activity.direction).latitude(this.activity.myLatitude).longitude(this.activity.myLongitude).build());
        this.activity.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(this.activity.locationMode, true, BitmapDescriptorFactory.fromResource(2130838372)));
    }
}
