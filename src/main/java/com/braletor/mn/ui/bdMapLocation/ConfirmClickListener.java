package com.braletor.mn.ui.bdMapLocation;

import android.view.View;

/**
 * Forwards the locate button click to the activity's startLocating.
 */
class ConfirmClickListener implements android.view.View.OnClickListener {
    final CustomMapLocationActivity activity;

    ConfirmClickListener(CustomMapLocationActivity customMapLocationActivity) {
        activity = customMapLocationActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startLocating();
    }
}
