/*
 * Touch listener for SeekYouInfoActivity that calls resetCommentState on each finger-down. It
 * passes every event to the supplied GestureDetector and never consumes the touch.
 */
package com.braletor.friendzone.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class SeekYouInfoGestureTouchListener implements View.OnTouchListener {

    final SeekYouInfoActivity activity;
    final GestureDetector detector;

    SeekYouInfoGestureTouchListener(SeekYouInfoActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.resetCommentState();
        }

        // The detector gets every action, not just DOWN, since it needs the full sequence to
        // detect scrolls.
        detector.onTouchEvent(event);

        // Returning false lets the view, such as a list, keep scrolling normally.
        return false;
    }

}
