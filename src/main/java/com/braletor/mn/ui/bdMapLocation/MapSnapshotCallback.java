/*
 * Finishes the map picker once the map snapshot is ready. It returns the selected POI's
 * coordinates, name, address, the current zoom and the saved snapshot's image name as the activity
 * result.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap.SnapshotReadyCallback;
import com.baidu.mapapi.search.core.PoiInfo;
import com.braletor.mn.appinfo.ImageStore;
import com.braletor.mn.util.ScreenUtil;

class MapSnapshotCallback implements SnapshotReadyCallback {
    final BDMapLocationActivity activity;

    MapSnapshotCallback(BDMapLocationActivity bdmaplocationactivity) {
        activity = bdmaplocationactivity;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap)
    {
        if(activity.selectedIndex != -1)
        {
            // Width is 60% of the display width and height is 60% of the bitmap height, so a 1080
            // px display and a 1920 px bitmap give 648 and 1152.
            int i = (int)((float)ScreenUtil.getDisplay().getWidth() * 0.6);
            int j = (int)((float)bitmap.getHeight() * 0.6);
            Intent intent = new Intent();
            PoiInfo poiinfo = activity.poiList.get(activity.selectedIndex);
            intent.putExtra("latitude", poiinfo.location.latitude);
            intent.putExtra("longitude", poiinfo.location.longitude);
            // The POI name is sent under the "city" key.
            intent.putExtra("city", poiinfo.name);
            intent.putExtra("address", poiinfo.address);
            intent.putExtra("zoom", activity.baiduMap.getMapStatus().zoom);
            intent.putExtra("imageName", ImageStore.saveBitmap(bitmap, j, i, 80, true));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else
        {
            // With no selection (-1), no result is set, so the caller gets the default canceled
            // result.
            activity.finish();
        }
    }
}
