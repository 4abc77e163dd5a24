/*
 * Returns the tapped place to whoever started LocationActivity. Its name, city, address, latitude
 * and longitude go into a RESULT_OK intent, and then the activity finishes.
 */
package com.braletor.friendzone.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PoiItemClickListener implements View.OnClickListener {
	final PoiAdapter adapter;
	/**
	 * The position is captured at bind time and indexes the adapter's list when the tap arrives.
	 */
	final int position;
	
	PoiItemClickListener(PoiAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent result = new Intent();
		result.putExtra("name", adapter.items.get(position).getName());
		result.putExtra("city", adapter.items.get(position).getCity());
		result.putExtra("address", adapter.items.get(position).getAddress());
		result.putExtra("latitude", adapter.items.get(position).getLatitude());
		result.putExtra("longitude", adapter.items.get(position).getLongitude());
		adapter.activity.setResult(Activity.RESULT_OK, result);	
		adapter.activity.finish();
	}
}
