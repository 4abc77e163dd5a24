/*
 * Turns a tap on a search result into the activity's result and finishes the activity; the
 * returned format depends on the activity's mode.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchLocationActivity activity;

    SearchItemClickListener(SearchLocationActivity searchlocationactivity) {
        activity = searchlocationactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        if (activity.mode == 0) {
            // The click position runs one ahead of the locations index, so row i maps to
            // locations.get(i - 1).
            intent.putExtra("bdLocationBean", (Serializable) activity.locations.get(i - 1));
        } else if (activity.mode == 1) {
            // With no results in mode 1, the tap opens the map screen for a custom location with
            // the keyword and request code 1011, and this activity stays open.
            if (activity.locations == null || activity.locations.size() == 0) {
                intent.setClass(activity, CustomMapLocationActivity.class);
                intent.putExtra("searchValue", activity.keyword);
                activity.startActivityForResult(intent, 1011);
                return;
            }
            // Mode 1 returns the fields as separate extras; mode 0 returns the whole bean under
            // "bdLocationBean".
            intent.putExtra("name", activity.locations.get(i - 1).getName());
            intent.putExtra("city", activity.locations.get(i - 1).getCity());
            intent.putExtra("address", activity.locations.get(i - 1).getAddress());
            intent.putExtra("latitude", activity.locations.get(i - 1).getLatitude());
            intent.putExtra("longitude", activity.locations.get(i - 1).getLongitude());
        }
        // Any other mode still finishes with RESULT_OK and an intent without extras.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
