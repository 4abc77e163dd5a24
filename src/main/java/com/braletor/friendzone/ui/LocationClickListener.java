/*
 * Opens LocationActivity from SeekYouActivity and waits for a result. One Bundle carries the
 * activity's two coordinate pairs and its place and city strings.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braletor.mn.util.StringUtil;

class LocationClickListener implements View.OnClickListener {
	final SeekYouActivity activity;

	LocationClickListener(SeekYouActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, LocationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putDouble("latitude", this.activity.latitude);
		bundle.putDouble("longitude", this.activity.longitude);
		bundle.putDouble("latitudeS", this.activity.latitudeS);
		bundle.putDouble("longitudeS", this.activity.longitudeS);
		// Uses cityAddress as the display name when placeName is empty.
		bundle.putString(
				"name",
				StringUtil.isEmpty(this.activity.placeName) ? this.activity.cityAddress
						: this.activity.placeName);
		bundle.putString("address", this.activity.address);
		bundle.putString("cityName", this.activity.cityName);
		bundle.putString("cityAddress", this.activity.cityAddress);
		// searchCity is filled from the same cityName value as the cityName key.
		bundle.putString("searchCity", this.activity.cityName);
		bundle.putString("selectedCity", this.activity.selectedCity);
		intent.putExtras(bundle);
		// The result comes back to SeekYouActivity's onActivityResult under request code 1009, so
		// that handler must check for the same code.
		this.activity.startActivityForResult(intent,
				1009);
	}
}
