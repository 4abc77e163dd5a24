package com.braletor.mn.ui.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * The support library's ViewDragHelper, flinging with a given vertical velocity only. The part of
 * a fling that would run past its bounds is kept as the excess fling distance.
 */
class ViewDragCallback
{
    final ViewDragHelper helper;
    private final OverScroller scroller;
    private int excessFlingDistance;

    ViewDragCallback(ViewGroup parent, ViewDragHelperCallback callback)
    {
        this.helper = ViewDragHelper.create(parent, callback);
        this.scroller = new OverScroller(parent.getContext());
    }

    int getDragState()
    {
        return helper.getViewDragState();
    }

    /**
     * Only the idle state is set from outside: a running settle ends where it was going.
     */
    void setDragState(int state)
    {
        if (state == ViewDragHelper.STATE_IDLE) {
            helper.abort();
        }
    }

    /**
     * Signed distance a fling at this velocity travels before it stops.
     */
    int computeFlingDistance(int velocity)
    {
        scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        int distance = scroller.getFinalY();
        scroller.abortAnimation();
        return distance;
    }

    int getExcessFlingDistance()
    {
        return excessFlingDistance;
    }

    /**
     * Call from onViewReleased only. The view moves to where the fling would stop, held within the
     * bounds.
     */
    void flingCapturedView(int minLeft, int minTop, int maxLeft, int maxTop, int yvel)
    {
        View view = helper.getCapturedView();
        int top = view.getTop() + computeFlingDistance(yvel);
        int finalTop = Math.max(minTop, Math.min(top, maxTop));
        excessFlingDistance = Math.abs(top - finalTop);
        helper.settleCapturedViewAt(Math.max(minLeft, Math.min(view.getLeft(), maxLeft)), finalTop);
    }

    boolean settleCapturedViewAt(int finalLeft, int finalTop)
    {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    void captureChildView(View childView, int activePointerId)
    {
        helper.captureChildView(childView, activePointerId);
    }
}
