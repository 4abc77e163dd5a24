/*
 * Copies each reported location's latitude and longitude into LoginActivity's fields, replacing
 * the earlier values.
 */
package com.braletor.friendzone.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LoginLocationListener implements BDLocationListener {
	final LoginActivity activity;
	
	public LoginLocationListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {	
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
	}

}
