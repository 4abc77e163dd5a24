/*
 * Launch-animation callback tied to a SeekYouActivity. Only onFinish acts: it hides the activity's
 * blue-pair view and then sends a broadcast from the activity carrying a fixed action. Start,
 * repeat and cancel are empty.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.view.View;

import com.braletor.mn.animation.callback.LaunchCallback;

/**
 * Hides the blue-pair view only when the launch finishes. Start, repeat and cancel do nothing.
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
    public void onFinish() {
        activity.bluePairView.setVisibility(View.GONE);
        // The intent holds only an action and no extras or component, so receivers must match it
        // on the action string alone.
        Intent intent = new Intent();
        intent.setAction("com.braletor.mn.main.hidebluepair");
        activity.sendBroadcast(intent);
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onCancel() {
    }
}
