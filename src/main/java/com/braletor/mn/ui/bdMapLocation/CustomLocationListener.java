/*
 * Applies location updates to the custom location screen: it stores the bean, shows city plus
 * street as the address, moves the single marker to the new point, and enables confirm when a name
 * is already typed.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.braletor.mn.util.StringUtil;

class CustomLocationListener implements LocationUpdateCallback {
    final CustomMapLocationActivity activity;

    CustomLocationListener(CustomMapLocationActivity customMapLocationActivity) {
        activity = customMapLocationActivity;
    }

    @Override
    public void onLocationChanged(BDLocationBean location)
    {
        activity.currentLocation = location;
        activity.addressText.setText(activity.currentLocation.getCity() + activity.currentLocation.getStreet());
        // With no previous marker, the whole map is cleared instead of removing one overlay.
        if(activity.marker != null)
            activity.marker.remove();
        else
            activity.baiduMap.clear();
        activity.marker = BaiduMapHelper.addMarker(location.getLatitude().doubleValue(), location.getLongitude().doubleValue(), 0x7f020387, activity.baiduMap, 0, true);
        if(!StringUtil.isEmpty(activity.nameEditText.getText().toString()))
            activity.confirmButton.setEnabled(true);
    }

    @Override
    public void onLocationFailed()
    {
    }

    @Override
    public void onLocationRequested()
    {
    }
}
