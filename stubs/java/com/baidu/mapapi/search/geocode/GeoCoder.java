package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Baidu place service's GeoCoder. Reverse geocoding runs over the shipped place
 * list: the address is that of the nearest place (within 5 km), the place list holds up to 10
 * places within 2 km, nearest first. The result arrives on the main thread Places.LATENCY after
 * the call, as from a server.
 */
public class GeoCoder {
    static final double POI_RADIUS = 2000;
    static final int POI_LIMIT = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = reverse(option.location);
        final OnGetGeoCoderResultListener target = listener;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && target != null) {
                    target.onGetReverseGeoCodeResult(result);
                }
            }
        }, Places.LATENCY);
        return true;
    }

    /**
     * The SDK releases the search object here; this one only marks it destroyed, so results
     * already posted are dropped rather than delivered.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    static ReverseGeoCodeResult reverse(LatLng point) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = point;
        Places.Place nearest = Places.nearest(point.latitude, point.longitude);
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = nearest.province;
        detail.city = nearest.city;
        detail.district = nearest.district;
        detail.street = nearest.street;
        detail.streetNumber = nearest.streetNumber;
        result.addressDetail = detail;
        result.address = nearest.fullAddress();
        List<PoiInfo> pois = new ArrayList<PoiInfo>();
        for (Places.Place place : Places.around(point.latitude, point.longitude, POI_RADIUS, POI_LIMIT)) {
            PoiInfo poi = new PoiInfo();
            poi.name = place.name;
            poi.address = place.address();
            poi.city = place.city;
            poi.location = new LatLng(place.latitude, place.longitude);
            pois.add(poi);
        }
        result.poiList = pois;
        return result;
    }
}
