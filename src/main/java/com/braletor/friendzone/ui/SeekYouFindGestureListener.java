/*
 * Gesture listener for SeekYouFindActivity. Its only effect is to hide the soft keyboard when a
 * scroll is detected. Every other gesture is ignored, and every boolean method returns false.
 */
package com.braletor.friendzone.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SeekYouFindGestureListener implements GestureDetector.OnGestureListener {

    final SeekYouFindActivity activity;

    SeekYouFindGestureListener(SeekYouFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        // GestureDetector calls onScroll again and again during one drag, so hideSoftKeyboard runs
        // many times per drag and must tolerate repeat calls. The false result is dropped by
        // SeekYouFindGestureTouchListener, which returns false itself.
        activity.hideSoftKeyboard();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}
