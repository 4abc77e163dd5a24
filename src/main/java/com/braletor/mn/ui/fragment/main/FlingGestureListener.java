/*
 * Gesture callbacks for the friend circle list: any scroll hides the comment footer and stops its
 * animation, down and fling only log, and the rest do nothing. Each method that returns a value
 * returns false, so no gesture is claimed here.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.braletor.mn.util.Logger;

class FlingGestureListener implements GestureDetector.OnGestureListener {
    final FriendCircleFragment fragment;

    FlingGestureListener(FriendCircleFragment friendCircleFragment) {
        this.fragment = friendCircleFragment;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Runs on each scroll step, so it must be cheap to repeat; stop only posts work while an
        // animation is running.
        this.fragment.hideCommentFooter();
        this.fragment.scrollAnimation.stop();
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.debug("FriendCircleFragment", "down");
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Logger.debug("FriendCircleFragment", "onFling");
        return false;
    }
}
