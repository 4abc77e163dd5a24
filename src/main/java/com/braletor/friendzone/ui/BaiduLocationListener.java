/*
 * Receives a location fix from the Baidu location SDK, copies its latitude and longitude into the
 * activity's fields, and stops the activity's location client once a fix has arrived.
 */
package com.braletor.friendzone.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class BaiduLocationListener implements BDLocationListener {
	final UserInfoActivity activity;

	public BaiduLocationListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		if (activity.locationClient != null) {
			activity.locationClient.stop();
		}
	}
}
