/*
 * Receiver for GeoCoderResultListener's reverse lookup: either a failure or the resolved address
 * bean.
 */
package com.braletor.mn.ui.bdMapLocation;

public interface ReverseGeoCallback {
    void onReverseGeoFailed();

    void onReverseGeoResult(BDLocationBean bDLocationBean);
}
