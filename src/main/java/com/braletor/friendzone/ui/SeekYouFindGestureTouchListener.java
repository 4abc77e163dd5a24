/*
 * Touch listener for SeekYouFindActivity that hides the soft keyboard on each finger-down. It then
 * hands every event to the supplied GestureDetector and never consumes the touch.
 */
package com.braletor.friendzone.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class SeekYouFindGestureTouchListener implements View.OnTouchListener {

    final SeekYouFindActivity activity;
    final GestureDetector detector;

    SeekYouFindGestureTouchListener(SeekYouFindActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideSoftKeyboard();
        }

        // Every action, not only DOWN, goes to the detector, because it needs the whole
        // down-move-up sequence to recognise scrolls and flings.
        detector.onTouchEvent(event);

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
