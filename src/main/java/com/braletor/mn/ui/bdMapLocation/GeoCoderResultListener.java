/*
 * Receives geocoder results for BaiduMapHelper and turns a reverse lookup into a BDLocationBean
 * delivered to both registered callbacks. A forward geocode that succeeds is chained into a
 * reverse lookup of its coordinates on the shared geocoder, so both paths end in the reverse
 * handler. Every terminal outcome releases the geocoder and clears both callbacks, so each request
 * gets at most one answer.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class GeoCoderResultListener implements OnGetGeoCoderResultListener {
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A failure here is reported the same way as a failed reverse lookup.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            if (BaiduMapHelper.reverseGeoCallback != null) {
                BaiduMapHelper.reverseGeoCallback.onReverseGeoFailed();
            }
            if (BaiduMapHelper.poiCallback != null) {
                BaiduMapHelper.poiCallback.onPoiCancelled();
            }
            BaiduMapHelper.releaseGeoCoder();
            return;
        }
        // Needs BaiduMapHelper.geoCoder to still be set. This listener stays attached, so the
        // reverse result comes back to the method below.
        BaiduMapHelper.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(geoCodeResult.getLocation()));
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A failed reverse lookup notifies both callbacks and releases the geocoder.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            if (BaiduMapHelper.reverseGeoCallback != null) {
                BaiduMapHelper.reverseGeoCallback.onReverseGeoFailed();
            }
            if (BaiduMapHelper.poiCallback != null) {
                BaiduMapHelper.poiCallback.onPoiCancelled();
            }
            BaiduMapHelper.releaseGeoCoder();
            return;
        }
        // Without an address detail the geocoder is released silently, and neither callback hears
        // anything.
        if (reverseGeoCodeResult.getAddressDetail() == null) {
            BaiduMapHelper.releaseGeoCoder();
            return;
        }
        BDLocationBean bDLocationBean = new BDLocationBean();
        bDLocationBean.setProvince(reverseGeoCodeResult.getAddressDetail().province);
        bDLocationBean.setCity(reverseGeoCodeResult.getAddressDetail().city);
        bDLocationBean.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
        // The street is used both as the display name and as the street field.
        bDLocationBean.setName(reverseGeoCodeResult.getAddressDetail().street);
        bDLocationBean.setStreet(reverseGeoCodeResult.getAddressDetail().street);
        bDLocationBean.setStreetNumber(reverseGeoCodeResult.getAddressDetail().streetNumber);
        bDLocationBean.setLatitude(Double.valueOf(reverseGeoCodeResult.getLocation().latitude));
        bDLocationBean.setLongitude(Double.valueOf(reverseGeoCodeResult.getLocation().longitude));
        bDLocationBean.setAddress(reverseGeoCodeResult.getAddress());
        if (BaiduMapHelper.reverseGeoCallback != null) {
            BaiduMapHelper.reverseGeoCallback.onReverseGeoResult(bDLocationBean);
        }
        // Only this callback also receives the nearby POI list returned with the lookup.
        if (BaiduMapHelper.poiCallback != null) {
            BaiduMapHelper.poiCallback.onPoiResult(bDLocationBean, reverseGeoCodeResult.getPoiList());
        }
        // Releasing also nulls both callbacks, so they must be supplied again with the next
        // request.
        BaiduMapHelper.releaseGeoCoder();
    }
}
