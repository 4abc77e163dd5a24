package com.baidu.mapapi.map;

/**
 * Stands in for the Baidu map SDK's UiSettings: which gestures the map view answers.
 */
public final class UiSettings {
    boolean zoomGesturesEnabled = true;

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
