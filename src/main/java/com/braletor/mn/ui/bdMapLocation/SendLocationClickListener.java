/*
 * Builds two location messages from the navigation activity's state and hands both to the share
 * dialog. One holds the place shown, with its address, zoom, city and map type. The other holds
 * the user's last fix, with its coordinates and address.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.view.View;

import com.braletor.mn.db.mnchatdb.storage.LocationMessage;

class SendLocationClickListener implements View.OnClickListener {
    final BDMapNavigationActivity activity;

    SendLocationClickListener(BDMapNavigationActivity bDMapNavigationActivity) {
        this.activity = bDMapNavigationActivity;
    }

    @Override
    public void onClick(View view) {
        LocationMessage target = new LocationMessage();
        target.setAddress(this.activity.address);
        target.setZoom(this.activity.zoom);
        target.setCity(this.activity.city);
        target.setMapType(this.activity.locationType);
        // These values come from the last fix stored by the location listeners.
        LocationMessage myLocation = new LocationMessage();
        myLocation.setLatitude(this.activity.myLatitude);
        myLocation.setLongitude(this.activity.myLongitude);
        myLocation.setAddress(this.activity.myAddress);
        this.activity.shareHelper.showShareDialog(target, myLocation, this.activity.getSupportFragmentManager(), 1);
    }
}
