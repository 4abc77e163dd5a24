/*
 * Handler callback that hides or shows the photo preview's bars and records the state in
 * barsVisible.
 */
package com.braletor.friendzone.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class PhotoPreviewHandler implements Handler.Callback {
    final PhotoPreviewActivity activity;

    PhotoPreviewHandler(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message p1) {
        switch (p1.what) {
            case 0:
                // Message 0 makes the window fullscreen, which hides the status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                activity.barsVisible = false;
                break;
            case 1:
                // Message 1 slides the bottom bar back to its resting position over 500 ms where
                // view property animation is available (API 12 and up), and otherwise just makes
                // it visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    activity.bottomBar.animate().translationY(0f).setDuration(500l);
                } else {
                    activity.bottomBar.setVisibility(View.VISIBLE);
                }
                activity.barsVisible = true;
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
