/*
 * Binds clicks to the location activity it was built with; no view data is read, so any view wired
 * to this listener triggers the same locating action.
 */
package com.braletor.mn.ui.bdMapLocation;

import android.view.View;

/**
 * Forwards every click to the activity's startLocating.
 */
class ActivityClickListener implements View.OnClickListener {
    final BDMapLocationActivity activity;

    ActivityClickListener(BDMapLocationActivity bDMapLocationActivity) {
        this.activity = bDMapLocationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startLocating();
    }
}
