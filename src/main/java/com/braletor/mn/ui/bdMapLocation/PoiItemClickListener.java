/*
 * Handles a tap on a row of the nearby-place list: it marks that place as selected, moves the
 * single selection marker to it, pans the map there and refreshes the adapter's highlight.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.view.View;
import android.widget.AdapterView;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final BDMapLocationActivity activity;

    PoiItemClickListener(BDMapLocationActivity bDMapLocationActivity) {
        this.activity = bDMapLocationActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stops MapStatusListener from reloading places when the pan below finishes; that listener
        // re-arms the flag itself.
        this.activity.reloadOnMapMove = false;
        // Adapter position maps to poiList index position - 1, so row 1 is entry 0.
        this.activity.selectedIndex = position - 1;
        // The old marker is removed first, so only one selection marker stays on the map.
        if (this.activity.marker != null) {
            this.activity.marker.remove();
        }
        this.activity.marker = BaiduMapHelper.addMarker(this.activity.poiList.get(this.activity.selectedIndex).location.latitude, this.activity.poiList.get(this.activity.selectedIndex).location.longitude, 2130838441, this.activity.baiduMap, 0, true);
        BaiduMapHelper.animateTo(this.activity.poiList.get(this.activity.selectedIndex).location.latitude, this.activity.poiList.get(this.activity.selectedIndex).location.longitude, this.activity.baiduMap);
        this.activity.selectedPoi = this.activity.poiList.get(this.activity.selectedIndex);
        this.activity.adapter.setItems(this.activity.poiList, this.activity.selectedIndex);
    }
}
