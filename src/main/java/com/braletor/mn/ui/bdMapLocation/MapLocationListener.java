/*
 * Keeps the map picker's location current: each update is stored in the activity, and the single
 * position marker is redrawn at the new coordinates. Failure and request events do nothing.
 */
package com.braletor.mn.ui.bdMapLocation;

class MapLocationListener implements LocationUpdateCallback {
    final BDMapLocationActivity activity;

    MapLocationListener(BDMapLocationActivity bdmaplocationactivity) {
        activity = bdmaplocationactivity;
    }

    @Override
    public void onLocationChanged(BDLocationBean bdlocationbean)
    {
        activity.location = bdlocationbean;
        // On the first update there is no marker yet, so the whole map is cleared instead.
        if(activity.marker != null)
            activity.marker.remove();
        else
            activity.baiduMap.clear();
        activity.marker = BaiduMapHelper.addMarker(bdlocationbean.getLatitude().doubleValue(), bdlocationbean.getLongitude().doubleValue(), 0x7f020387, activity.baiduMap, 0, true);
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
