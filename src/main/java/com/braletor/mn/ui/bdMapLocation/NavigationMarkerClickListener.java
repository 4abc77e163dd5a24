/*
 * Uses infoMarker as the source of truth for the toggle, and keeps infoMarkerShown in step with
 * it. NavigationLocationListener reads that flag to redraw the marker after each fix.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * A map tap and a POI tap both toggle an info marker drawn from infoWindowView at the user's own
 * position.
 */
class NavigationMarkerClickListener implements BaiduMap.OnMapClickListener {
    final BDMapNavigationActivity activity;

    NavigationMarkerClickListener(BDMapNavigationActivity bDMapNavigationActivity) {
        this.activity = bDMapNavigationActivity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // A present marker is hidden, and an absent one is drawn fresh at the stored coordinates,
        // so the tapped position itself is never used.
        if (this.activity.infoMarker != null) {
            this.activity.infoMarker.remove();
            this.activity.infoMarker = null;
            this.activity.infoMarkerShown = false;
        } else {
            this.activity.infoMarker = (Marker) this.activity.baiduMap.addOverlay(new MarkerOptions().position(new LatLng(this.activity.myLatitude, this.activity.myLongitude)).icon(BitmapDescriptorFactory.fromView(this.activity.infoWindowView)).zIndex(0).draggable(false));
            this.activity.infoMarkerShown = true;
        }
        // The POI tap is reported as not handled after toggling.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Same toggle as the POI case; the early return keeps a hide from falling through into a
        // redraw.
        if (this.activity.infoMarker != null) {
            this.activity.infoMarker.remove();
            this.activity.infoMarker = null;
            this.activity.infoMarkerShown = false;
            return;
        }
        this.activity.infoMarker = (Marker) this.activity.baiduMap.addOverlay(new MarkerOptions().position(new LatLng(this.activity.myLatitude, this.activity.myLongitude)).icon(BitmapDescriptorFactory.fromView(this.activity.infoWindowView)).zIndex(0).draggable(false));
        this.activity.infoMarkerShown = true;
    }
}
