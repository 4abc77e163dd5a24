/*
 * Touch listener for the list: on each press it hides the comment footer and stops its animation,
 * then forwards every event to the gesture detector. It returns false for every event, so the
 * view's own touch handling still runs after it.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final GestureDetector detector;
    final FriendCircleFragment fragment;

    TouchListener(FriendCircleFragment friendCircleFragment, GestureDetector gestureDetector) {
        this.fragment = friendCircleFragment;
        this.detector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ;
        }

        // ACTION_DOWN hides the comment footer and stops its animation before the gesture
        // detector sees the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.hideCommentFooter();
            this.fragment.scrollAnimation.stop();
        }

        // The detector's return value is ignored, and gesture callbacks such as onScroll still
        // fire from inside this call.
        if (this.detector.onTouchEvent(event)) {
            ;
        }

        return false;
    }
}
