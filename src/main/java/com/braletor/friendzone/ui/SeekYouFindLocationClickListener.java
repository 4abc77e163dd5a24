/*
 * Click handler that opens LocationActivity for a result. It passes SeekYouFindActivity's
 * coordinates, place names and selected city in a Bundle, reading each field at click time. The
 * activity receives the result under request code 1009.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.util.StringUtil;

class SeekYouFindLocationClickListener implements View.OnClickListener {

    final SeekYouFindActivity activity;

    SeekYouFindLocationClickListener(SeekYouFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", activity.latitude);
        bundle.putDouble("longitude", activity.longitude);
        bundle.putDouble("latitudeS", activity.latitudeS);
        bundle.putDouble("longitudeS", activity.longitudeS);
        // The name falls back to cityAddress when poiName is empty. For example, an empty poiName
        // with cityAddress set sends cityAddress as the name.
        bundle.putString("name", StringUtil.isEmpty(activity.poiName) ? activity.cityAddress : activity.poiName);
        bundle.putString("address", activity.address);
        bundle.putString("cityName", activity.cityName);
        bundle.putString("cityAddress", activity.cityAddress);
        // searchCity is seeded with the same value as cityName.
        bundle.putString("searchCity", activity.cityName);

        bundle.putString("selectedCity", activity.selectedCity);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1009);
    }

}
