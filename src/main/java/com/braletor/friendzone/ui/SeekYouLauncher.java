/*
 * Launch animation callback that opens SeekYouActivity when the animation finishes, passing the
 * position and middle value it was built with; start, cancel and repeat do nothing.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;

import com.braletor.mn.animation.callback.LaunchCallback;
import com.braletor.mn.app.MiniApplication;

class SeekYouLauncher implements LaunchCallback {
    final MainActivity activity;
    final int posX, posY;
    final float middle;

    SeekYouLauncher(MainActivity activity, int posX, int posY, float middle) {
        this.activity = activity;
        this.posX = posX;
        this.posY = posY;
        this.middle = middle;
    }

    @Override
    public void onFinish() {
        // The main screen is recorded as current before the start, as the edit menu action also
        // does.
        MiniApplication.setCurrentActivity(activity);

        Intent intent = new Intent(activity, SeekYouActivity.class);
        // The extras use the keys x, y and middle, and the started screen must read them under the
        // same names.
        intent.putExtra("x", posX);
        intent.putExtra("y", posY);
        intent.putExtra("middle", middle);
        activity.startActivity(intent);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRepeat() {

    }
}
