/*
 * Merges reverse-geocode results into the location activity's place list. The reverse-geocoded
 * position becomes a list entry when the list is empty, or when it holds only the entry
 * MapStatusListener kept. Returned POIs are appended unless their name and address pair is already
 * listed. After a map move it picks a default selection, then redraws the list and clears the move
 * flag.
 */
package com.braletor.mn.ui.bdMapLocation;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

class PoiLocationCallback implements PoiResultListener {
    final BDMapLocationActivity activity;

    PoiLocationCallback(BDMapLocationActivity bDMapLocationActivity) {
        this.activity = bDMapLocationActivity;
    }

    @Override
    public void onPoiResult(BDLocationBean bDLocation, List<PoiInfo> list) {
        boolean addedCurrent = false;
        if (this.activity.listView != null) {
            this.activity.listView.onRefreshComplete();
        }
        // The activity keeps its own clone of the result.
        this.activity.location = (BDLocationBean) bDLocation.clone();
        if (this.activity.poiList == null) {
            this.activity.poiList = new ArrayList();
        }
        // First load: the current position becomes entry 0 and is selected, and addedCurrent
        // records this for the move case below.
        if (this.activity.poiList.size() == 0 && this.activity.selectedPoi == null) {
            this.activity.selectedPoi = new PoiInfo();
            this.activity.selectedPoi.address = bDLocation.getAddress();
            this.activity.selectedPoi.location = new LatLng(bDLocation.getLatitude(), bDLocation.getLongitude());
            this.activity.selectedPoi.city = bDLocation.getCity();
            this.activity.selectedPoi.name = bDLocation.getName();
            this.activity.poiList.add(this.activity.selectedPoi);
            this.activity.selectedIndex = 0;
            addedCurrent = true;
        } else if (this.activity.poiList.size() == 1) {
            this.activity.selectedPoi = new PoiInfo();
            this.activity.selectedPoi.address = bDLocation.getAddress();
            this.activity.selectedPoi.location = new LatLng(bDLocation.getLatitude(), bDLocation.getLongitude());
            this.activity.selectedPoi.city = bDLocation.getCity();
            this.activity.selectedPoi.name = bDLocation.getName();
            this.activity.poiList.add(this.activity.selectedPoi);
        }
        if (list != null) {
            for (PoiInfo poiInfo : list) {
                boolean exists = false;
                for (PoiInfo existing : this.activity.poiList) {
                    // Duplicates are matched on name and address together; for example, a POI with
                    // the same name but another address is still added.
                    if (existing.name.equals(poiInfo.name) && existing.address.equals(poiInfo.address)) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    this.activity.poiList.add(poiInfo);
                }
            }
        }
        // Example: after a move the list is [kept, centre, POIs...], so index 1 selects the new
        // centre, while a first load keeps index 0.
        if (this.activity.mapMoved) {
            if (addedCurrent) {
                this.activity.selectedIndex = 0;
            } else if (this.activity.poiList.size() > 1) {
                this.activity.selectedIndex = 1;
            } else {
                this.activity.selectedIndex = this.activity.poiList.size() > 0 ? 0 : -1;
            }
        }
        this.activity.refreshPoiList(this.activity.poiList, this.activity.selectedIndex);
        this.activity.mapMoved = false;
    }

    @Override
    public void onPoiCancelled() {
        // Cancelling only ends the pull and clears the move flag; the list stays as it was.
        this.activity.listView.onRefreshComplete();
        this.activity.mapMoved = false;
    }
}
