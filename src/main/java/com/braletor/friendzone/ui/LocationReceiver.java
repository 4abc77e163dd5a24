/*
 * Copies each received fix's latitude and longitude into PerfectInfoActivity, then stops the
 * activity's location client.
 */
package com.braletor.friendzone.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {
    final PerfectInfoActivity activity;

    public LocationReceiver(PerfectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        // With no client reference held, the coordinates are still stored.
        if (activity.locationClient != null) {
            activity.locationClient.stop();
        }
    }
}
