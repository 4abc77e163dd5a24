/*
 * Takes the location from a POI search result as the custom screen's current location, shows its
 * city plus street, and enables confirm if a name has been entered.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.search.core.PoiInfo;
import com.braletor.mn.util.StringUtil;

import java.util.List;

class CustomPoiSearchListener implements PoiResultListener {
	final CustomMapLocationActivity activity;

	CustomPoiSearchListener(CustomMapLocationActivity customMapLocationActivity) {
		activity = customMapLocationActivity;
	}

	public void onPoiCancelled() {
	}

	/**
	 * The POI list is ignored; only the passed bean is used.
	 */
	public void onPoiResult(BDLocationBean bdlocationbean, List<PoiInfo> list) {
		activity.currentLocation = (BDLocationBean) bdlocationbean.clone();
		activity.addressText.setText(activity.currentLocation.getCity() + activity.currentLocation.getStreet());
		if (!StringUtil.isEmpty(activity.nameEditText.getText().toString()))
			activity.confirmButton.setEnabled(true);
	}
}
