/*
 * Takes a location fix and stores it on PublishZoneActivity as both the current and the selected
 * position and city. It then shows the fix's address with a new icon and stops the location
 * client.
 */
package com.braletor.friendzone.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.braletor.mn.util.StringUtil;

public class PublishZoneLocationListener implements BDLocationListener {

    final PublishZoneActivity activity;

    public PublishZoneLocationListener(PublishZoneActivity publishZoneActivity) {
        activity = publishZoneActivity;
    }


    public void onReceiveLocation(BDLocation location) {
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        // The selected position starts equal to the located one. Any earlier selection is
        // overwritten by each new fix.
        activity.selectedLatitude = activity.latitude;
        activity.selectedLongitude = activity.longitude;
        // An empty or null city is stored as returned. Otherwise one fixed character is removed
        // from every place it occurs in the city name.
        String str = location.getCity();
        if (!StringUtil.isEmpty(location.getCity())) {
            str = location.getCity().replace("\u5e02", "");
        }
        activity.cityName = str;
        activity.selectedCity = activity.cityName;
        activity.cityAddress = location.getAddrStr();
        activity.locationText.setText(activity.cityAddress);
        activity.locationIcon.setImageResource(2130838377);

        // The null check covers a client that was never created. Stopping it after a fix ends
        // further location requests from it.
        if (activity.locationClient != null) {
            activity.locationClient.stop();
        }
    }
}
