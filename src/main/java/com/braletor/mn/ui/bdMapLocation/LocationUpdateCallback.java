/*
 * Receiver of BaiduLocationListener's three signals: result arrived, failure, and new fix.
 */
package com.braletor.mn.ui.bdMapLocation;

public interface LocationUpdateCallback {
    void onLocationChanged(BDLocationBean bDLocationBean);

    void onLocationFailed();

    void onLocationRequested();
}
