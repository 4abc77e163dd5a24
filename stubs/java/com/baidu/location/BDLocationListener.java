package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's BDLocationListener: receives each position fix that a
 * LocationClient delivers.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
