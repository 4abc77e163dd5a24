/*
 * Location callback that copies a fix into SeekYouFindActivity. It sets both the live coordinates
 * and the S copies, and the city name and selected city. It sets the address string, shown in the
 * location label. It swaps the location icon and then stops the activity's locator if one exists.
 */
package com.braletor.friendzone.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.braletor.mn.R;
import com.braletor.mn.util.StringUtil;

public class SeekYouFindLocationListener implements BDLocationListener {

	  final SeekYouFindActivity activity;
	  
	  public SeekYouFindLocationListener(SeekYouFindActivity activity) {
		  this.activity = activity;
	  }
	  
	@Override
	public void onReceiveLocation(BDLocation location) {
		// 获取到纬度 ，经度
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		// The S fields start equal to the fix; SeekYouFindLocationClickListener sends both pairs
		// to LocationActivity.
		activity.latitudeS = activity.latitude;
		activity.longitudeS = activity.longitude;
		// A null or empty city is kept as it is; otherwise the character "市" is removed, so a city
		// "X市" becomes "X".
		activity.cityName = StringUtil.isEmpty(location.getCity()) ? location.getCity() : location.getCity().replace("市", "");;
		// The selected city starts out as the located city.
		activity.selectedCity = activity.cityName;
		activity.cityAddress = location.getAddrStr();
		activity.locationText.setText(activity.cityAddress);
		activity.locationIcon.setImageResource(R.drawable.location_on);

		// 关闭服务
		if (activity.locator != null){
			activity.locator.stop();
		}

	}

}
