/*
 * Static facade over the Baidu location client, geocoder and POI search, keeping each SDK object
 * and its single registered callback in static fields. Starting an operation stores the caller's
 * callback and creates the SDK object on demand. The listener classes read those fields when
 * results arrive, and the matching stop or release method destroys the object and clears the
 * callbacks. Because the state is global, a new request replaces the previous caller's callback.
 * Map helpers for markers, camera moves and hiding built-in controls work on the map passed in and
 * touch no shared state.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;

public class BaiduMapHelper {
    public static LocationClient locationClient = null;
    public static LocationClientOption locationOption = null;
    public static LocationUpdateCallback locationCallback = null;
    public static BaiduLocationListener locationListener = null;
    /**
     * Last requested scan span in ms. BaiduLocationListener stops location after a failure when
     * this is under 1000, and stopLocation resets it to 500.
     */
    public static int scanSpan = 500;
    /**
     * When true, BaiduLocationListener stops location after the first successful fix.
     */
    public static boolean stopAfterFix = false;
    public static SuggestionSearch suggestionSearch = null;
    public static LocationTag suggestionCallback = null;
    public static GeoCoder geoCoder = null;
    /**
     * Read by GeoCoderResultListener alongside poiCallback; reverseGeocode sets only poiCallback,
     * and releaseGeoCoder clears both.
     */
    public static ReverseGeoCallback reverseGeoCallback = null;
    public static PoiResultListener poiCallback = null;
    public static PoiSearch poiSearch = null;
    public static PoiSearchCallback poiSearchCallback = null;
    public static LocationCallback poiDetailCallback = null;

    /**
     * Adds a draggable marker with the given icon resource at lat/lng, optionally panning the map
     * there first, and returns the marker so the caller can remove it later.
     */
    public static Marker addMarker(double lat, double lng, int resId, BaiduMap mapView, int zIndex, boolean animate) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(resId);
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lng)).icon(bitmapDescriptor).zIndex(zIndex).draggable(true);
        if (animate) {
            BaiduMapHelper.animateTo(lat, lng, mapView);
        }
        return (Marker) mapView.addOverlay(markerOptions);
    }

    public static void animateTo(double lat, double lng, BaiduMap mapView) {
        mapView.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
    }

    /**
     * Walks only the map view's direct children and hides ImageViews, ZoomControls or both, as
     * requested; nested views are not visited.
     */
    public static void hideMapControls(MapView mapView, boolean hideImages, boolean hideZoomControls) {
        int childCount = mapView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = mapView.getChildAt(i);
            if (view instanceof ImageView && hideImages) {
                view.setVisibility(View.GONE);
            }
            if (!(view instanceof ZoomControls) || !hideZoomControls) continue;
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Example: span 1000 with singleFix true asks for periodic fixes but stops after the first
     * good one. The singleFix flag is stored after start() returns.
     */
    public static void startLocation(Context context, int span, LocationUpdateCallback locationCallback, boolean singleFix) {
        BaiduMapHelper.locationCallback = locationCallback;
        scanSpan = span;
        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }
        // An already running client is stopped so that the new options and listener apply on the
        // following start().
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
        if (locationListener == null) {
            locationListener = new BaiduLocationListener();
        }
        locationClient.registerLocationListener(locationListener);
        // Options are built only once, until stopLocation clears them. The scan span is applied
        // on every call, so the client follows the latest span argument.
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            locationOption.setOpenGps(true);
            locationOption.setCoorType("bd09ll");
            locationOption.setScanSpan(span);
            locationOption.setIsNeedAddress(true);
            locationOption.setNeedDeviceDirect(true);
        }
        locationOption.setScanSpan(span);
        locationClient.setLocOption(locationOption);
        locationClient.start();
        stopAfterFix = singleFix;
    }

    /**
     * Stops the client, detaches the listener and drops every location object, so the next
     * startLocation builds a fresh client and fresh options.
     */
    public static void stopLocation() {
        scanSpan = 500;
        if (locationClient != null) {
            locationClient.stop();
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
        }
        locationCallback = null;
        locationOption = null;
        locationClient = null;
        locationListener = null;
    }

    /**
     * Replaces any pending reverse-geocode caller. The result arrives later through
     * GeoCoderResultListener, which releases the geocoder after every outcome.
     */
    public static void reverseGeocode(double lat, double lng, PoiResultListener poiResultListener) {
        BaiduMapHelper.poiCallback = poiResultListener;
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        geoCoder.setOnGetGeoCodeResultListener(new GeoCoderResultListener());
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(lat, lng)));
    }

    public static void releaseGeoCoder() {
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        BaiduMapHelper.reverseGeoCallback = null;
        BaiduMapHelper.poiCallback = null;
    }

    /**
     * A null city or keyword fails at once: the callback is told, then cleared along with the
     * search object. Otherwise results come back through PoiSearchResultListener for the requested
     * page.
     */
    public static void searchPoi(String city, String strKey, int page, PoiSearchCallback poiSearchCallback) {
        BaiduMapHelper.poiSearchCallback = poiSearchCallback;
        if (city == null || strKey == null) {
            if (BaiduMapHelper.poiSearchCallback != null) {
                BaiduMapHelper.poiSearchCallback.onSearchFailed();
            }
            BaiduMapHelper.releasePoiSearch();
            return;
        }
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener());
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(strKey).pageNum(page));
    }

    /**
     * Clears both the list callback and the detail callback along with the search object.
     */
    public static void releasePoiSearch() {
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        poiSearchCallback = null;
        poiDetailCallback = null;
    }
}
