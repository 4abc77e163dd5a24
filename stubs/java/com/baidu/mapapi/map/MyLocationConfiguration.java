package com.baidu.mapapi.map;

/**
 * Stands in for the Baidu map SDK's MyLocationConfiguration: how the user's position is drawn
 * (icon, turned by the heading when enableDirection is set).
 */
public class MyLocationConfiguration {

    /** NORMAL: the position is drawn and the map does not follow it. */
    public enum LocationMode {
        NORMAL
    }

    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection,
                                   BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
