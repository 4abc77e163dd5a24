/*
 * Reacts to camera moves on the location-picking map by reloading nearby places around the new
 * centre. After a drag it keeps the chosen place as the only list entry, redraws the list, starts
 * a nearby search and shows the loading tip. A move started by tapping a list row is skipped once,
 * through the reloadOnMapMove flag that PoiItemClickListener clears.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final BDMapLocationActivity activity;

    MapStatusListener(BDMapLocationActivity bDMapLocationActivity) {
        this.activity = bDMapLocationActivity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        // Save stays disabled while the map moves. It is re-enabled when the move finishes, on
        // either branch.
        this.activity.saveMenuItem.setEnabled(false);
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (this.activity.reloadOnMapMove) {
            if (this.activity.marker != null) {
                this.activity.marker.remove();
            }
            // Keeps the tapped row as selectedPoi, or the first entry when none is selected. If
            // the list is empty and nothing is selected, the previous selectedPoi survives.
            if (this.activity.selectedIndex > -1) {
                this.activity.selectedPoi = this.activity.poiList.get(this.activity.selectedIndex);
            } else if (this.activity.selectedIndex == -1 && this.activity.poiList.size() > 0) {
                this.activity.selectedPoi = this.activity.poiList.get(0);
            }
            this.activity.poiList.clear();
            if (this.activity.selectedPoi != null) {
                this.activity.poiList.add(this.activity.selectedPoi);
            }
            this.activity.selectedIndex = -1;
            // Tells PoiLocationCallback to pick the default selection once the nearby results
            // arrive.
            this.activity.mapMoved = true;
            this.activity.refreshPoiList(this.activity.poiList, this.activity.selectedIndex);
            LatLng latLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
            this.activity.searchNearby(latLng, true);
            // The tip is shown (message 1) only when it is currently hidden.
            if (this.activity.loadingView != null && this.activity.loadingView.getVisibility() == View.GONE) {
                this.activity.handler.sendEmptyMessageDelayed(1, 0);
            }
        } else {
            // Re-arms reloading so that the next drag by the user triggers a search.
            this.activity.reloadOnMapMove = true;
        }
        this.activity.saveMenuItem.setEnabled(true);
    }
}
