package com.braletor.friendzone.ui;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.base.callback.LaunchCallback;

/**
 * Hides the blue-pair view only when the launch succeeds. Start, failure and cancel do nothing.
 */
class BluePairListener implements LaunchCallback {

    final SeekYouActivity activity;

    BluePairListener(SeekYouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        activity.bluePairView.setVisibility(View.GONE);
        Intent intent = new Intent();
        // The broadcast carries only this action and no extras.
        intent.setAction("com.braletor.mn.main.hidebluepair");
        activity.sendBroadcast(intent);
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onCancel() {
    }
}
