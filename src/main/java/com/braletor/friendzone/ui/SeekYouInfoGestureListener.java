/*
 * Gesture listener for SeekYouInfoActivity. Its only effect is calling resetCommentState whenever
 * a scroll is detected. All other gestures are ignored, and each boolean method returns false.
 */
package com.braletor.friendzone.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SeekYouInfoGestureListener implements GestureDetector.OnGestureListener {

    final SeekYouInfoActivity activity;

    SeekYouInfoGestureListener(SeekYouInfoActivity activity) {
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
        // onScroll fires many times during a single drag, so resetCommentState is called
        // repeatedly and must tolerate being called again. The false result is not used by
        // SeekYouInfoGestureTouchListener.
        activity.resetCommentState();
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
