/*
 * Opens LocationActivity with request code 1009. It passes the located and selected coordinates,
 * the place name and address, and the city strings held on PublishZoneActivity in one Bundle.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.util.StringUtil;

class PublishZoneLocationClickListener implements View.OnClickListener {

    final PublishZoneActivity activity;

    PublishZoneLocationClickListener(PublishZoneActivity publishZoneActivity) {
        activity = publishZoneActivity;
    }


    public void onClick(View view) {
        Intent intent = new Intent(activity, LocationActivity.class);
        Bundle bundle = new Bundle();
        // The plain keys carry the located position and the S-suffixed keys carry the selected
        // one. PublishZoneLocationListener sets the two pairs equal on each fix.
        bundle.putDouble("latitude", activity.latitude);
        bundle.putDouble("longitude", activity.longitude);
        bundle.putDouble("latitudeS", activity.selectedLatitude);
        bundle.putDouble("longitudeS", activity.selectedLongitude);
        String locationName;
        // When no place name is set, the name extra falls back to cityAddress, the address from
        // the last location fix.
        if (StringUtil.isEmpty(activity.locationName)) {
            locationName = activity.cityAddress;
        } else {
            locationName = activity.locationName;
        }
        bundle.putString("name", locationName);
        bundle.putString("address", activity.locationAddress);
        bundle.putString("cityName", activity.cityName);
        bundle.putString("cityAddress", activity.cityAddress);
        // searchCity and cityName both get cityName, while selectedCity gets the separately held
        // selected city.
        bundle.putString("searchCity", activity.cityName);
        bundle.putString("selectedCity", activity.selectedCity);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1009);
    }
}
