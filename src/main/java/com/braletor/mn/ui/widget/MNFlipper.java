/*
 * Feeds every touch to one GestureDetector. onInterceptTouchEvent passes events to it without
 * taking them from children, and onTouchEvent returns its result. A fling turns at most one page
 * and stops at the first and last child without wrapping. The listener hears only about a page
 * that was actually turned.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

/**
 * ViewFlipper turned by horizontal flings; reports the page left and the page shown after each turn.
 */
public class MNFlipper extends ViewFlipper {

    private OnPositionListener positionListener;
    private final GestureDetector detector;

    public MNFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down lets onTouchEvent return true for it, so the view keeps
                // getting the rest of the gesture.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int previous = getDisplayedChild();
                // A negative velocity is a leftward fling, which goes to the next child.
                if (velocityX < 0 && getDisplayedChild() < getChildCount() - 1) {
                    showNext();
                } else if (velocityX > 0 && getDisplayedChild() > 0) {
                    showPrevious();
                } else {
                    // A fling outward from an end page is not consumed.
                    return false;
                }
                if (positionListener != null) {
                    positionListener.onPositionChanged(previous, getDisplayedChild());
                }
                return true;
            }
        });
    }

    public void setOnScreenChangedListener(OnPositionListener listener) {
        positionListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        // Never intercepts, so children keep their touches while flings over them still turn
        // pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
