/*
 * Receives each fix from the Baidu location client and relays it to the callback stored in
 * BaiduMapHelper. It first signals that a result arrived, then either reports failure or copies
 * the fix into a BDLocationBean and passes that on. Whether tracking stops follows
 * BaiduMapHelper's shared state: a short scan span ends tracking after a failure, and the
 * single-fix flag ends it after a success.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class BaiduLocationListener implements BDLocationListener {
    @Override
    public void onReceiveLocation(BDLocation bDLocation) {
        // Fires for every result, good or bad, before the result is checked.
        if (BaiduMapHelper.locationCallback != null) {
            BaiduMapHelper.locationCallback.onLocationRequested();
        }
        if (bDLocation == null || bDLocation.getProvince() == null || bDLocation.getCity() == null || BaiduMapHelper.locationCallback == null) {
            if (BaiduMapHelper.locationCallback != null) {
                BaiduMapHelper.locationCallback.onLocationFailed();
            }
            // In the location SDK, spans under 1000 ms mean a one-shot request, so a failed
            // one-shot request is stopped; periodic requests keep running and retry.
            if (BaiduMapHelper.scanSpan < 1000) {
                BaiduMapHelper.stopLocation();
                return;
            }
            return;
        }
        BDLocationBean bDLocationBean = new BDLocationBean();
        bDLocationBean.setProvince(bDLocation.getProvince());
        bDLocationBean.setCity(bDLocation.getCity());
        bDLocationBean.setDistrict(bDLocation.getDistrict());
        bDLocationBean.setStreet(bDLocation.getStreet());
        bDLocationBean.setLatitude(Double.valueOf(bDLocation.getLatitude()));
        bDLocationBean.setLongitude(Double.valueOf(bDLocation.getLongitude()));
        bDLocationBean.setTime(bDLocation.getTime());
        bDLocationBean.setLocType(bDLocation.getLocType());
        bDLocationBean.setRadius(bDLocation.getRadius());
        bDLocationBean.setDirection(bDLocation.getDirection());
        bDLocationBean.setRadius(bDLocation.getRadius());
        // 61: GPS fix, 161: network fix
        if (bDLocation.getLocType() == 61) {
            bDLocationBean.setSpeed(bDLocation.getSpeed());
            bDLocationBean.setSatelliteNumber(bDLocation.getSatelliteNumber());
            bDLocationBean.setDirection(bDLocation.getDirection());
        } else if (bDLocation.getLocType() == 161) {
            bDLocationBean.setName(bDLocation.getStreet());
            bDLocationBean.setOperators(bDLocation.getOperators());
        }
        if (BaiduMapHelper.locationCallback != null) {
            BaiduMapHelper.locationCallback.onLocationChanged(bDLocationBean);
        }
        // Set from startLocation's singleFix argument; stopLocation also clears the callback, so
        // no further fixes reach it.
        if (BaiduMapHelper.stopAfterFix) {
            BaiduMapHelper.stopLocation();
        }
    }
}
