package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stands in for the Baidu place service's PoiInfo: one place of a search or geocoding result.
 */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
