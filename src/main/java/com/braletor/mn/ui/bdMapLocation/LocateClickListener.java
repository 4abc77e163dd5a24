/*
 * Click handler on the navigation screen that starts a single-fix location request with a 1000 ms
 * span, handled by LocateLocationListener to recentre the map.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.view.View;

class LocateClickListener implements View.OnClickListener {
    final BDMapNavigationActivity activity;

    LocateClickListener(BDMapNavigationActivity bDMapNavigationActivity) {
        this.activity = bDMapNavigationActivity;
    }

    @Override
    public void onClick(View view) {
        BaiduMapHelper.startLocation(this.activity.context, 1000, new LocateLocationListener(this), true);
    }
}
