/*
 * Touch listener that closes the emoji panel of bottomPanel when the panel is visible and emoji
 * are showing.
 */
package com.braletor.friendzone.ui;

import android.view.MotionEvent;
import android.view.View;

class PublishZoneTouchListener implements View.OnTouchListener {

    final PublishZoneActivity activity;

    PublishZoneTouchListener(PublishZoneActivity publishZoneActivity) {
        activity = publishZoneActivity;
    }


    // closes the open input panel when the content is touched
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ((activity.bottomPanel.getVisibility() == View.VISIBLE)
                && (activity.bottomPanel.isSmileyShowing())) {
            activity.bottomPanel.hideEmojiPanel();
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it as
        // usual, for example for scrolling or focus.
        return false;
    }
}
