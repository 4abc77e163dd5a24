/*
 * After locating for a search, stores the location and runs the keyword search for the page given
 * at construction. On failure it stops the loading and shows only the location failure tip.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.view.View;

import com.braletor.mn.R;

class SearchLocationCallback
		implements LocationUpdateCallback {
	final SearchLocationActivity activity;
	final int position;

	SearchLocationCallback(SearchLocationActivity searchlocationactivity, int i) {
		activity = searchlocationactivity;
		// The page index to search, fixed when the callback is created.
		position = i;
	}

	@Override
	public void onLocationChanged(BDLocationBean bdlocationbean) {
		activity.selectedLocation = bdlocationbean;
		activity.searchKeyword(position);
	}

	@Override
	public void onLocationFailed() {
		activity.listView.onRefreshComplete();
		activity.loadingView.clearAnimation();
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.GONE);
		activity.defaultView.setVisibility(View.GONE);
		activity.tipText.setVisibility(View.VISIBLE);
		activity.tipText.setText(R.string.fz_location_failed_please_check);
	}

	@Override
	public void onLocationRequested() {
	}
}
