/*
 * A TextView that scrolls its text vertically by touch, with drags and flings run through a
 * Scroller. Touch handling starts only when the text is taller than the view. Each drag step sets
 * an instant scroll, and a fast release calls fling. computeScroll then applies the Scroller's
 * position on each frame, clamped to the text range. The pointer, the last y, the velocity tracker
 * and the dragging flag persist from ACTION_DOWN to ACTION_UP.
 */
package com.braletor.mn.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

public class ScrollTextView extends TextView {
    private Scroller scroller;
    private float lastTouchY;
    /**
     * -1 means no pointer is tracked; ACTION_UP resets it to this value.
     */
    private int activePointerId = -1;

    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private boolean dragging;

    public ScrollTextView(Context context) {
        super(context);
        initScroller();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller();
    }

    private void initScroller() {
        Context context = getContext();
        scroller = new Scroller(context, new DecelerateInterpolator(0.5f));

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        Scroller scroller = this.scroller;
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The range is the text height plus vertical padding, minus the view height. For
            // example, 30 lines of 40 px with 10 px of padding on each side in a 600 px view give
            // 1200 + 20 - 600 = 620.
            int scrollRange = (getLineCount() * getLineHeight()
                    + getPaddingTop() + getPaddingBottom()) - getHeight();
            boolean isCorrectPosition = (y >= 0 && y <= scrollRange);
            y = y < 0 ? 0 : (y > scrollRange ? scrollRange : y);
            scrollTo(0, y);
            // scroll bars are only awakened when the position had to be clamped
            if (!isCorrectPosition) {
                awakenScrollBars();
            }
        }
    }


    public void fling(int velocityY) {
        // Here the range is floored at 0, so the Scroller never receives a negative maximum.
        int scrollRange = Math.max(0, (getLineCount() * getLineHeight()
                + getPaddingTop() + getPaddingBottom()) - getHeight());
        // Only the y axis moves, because minX and maxX are both 0.
        scroller.fling(getScrollX(), getScrollY(), 0, velocityY,
                0, 0, 0, scrollRange);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandled = false;
        if ((getLineCount() * getLineHeight()) > getHeight())
            isHandled = handleTouch(event);

        // The single | does not short-circuit, so TextView's own handling runs for every event,
        // including events handled here.
        return isHandled | super.onTouchEvent(event);
    }

    private boolean handleTouch(MotionEvent event) {
        boolean isHandled = false;
        VelocityTracker velocityTracker = this.velocityTracker;
        int action = event.getAction();
        if (velocityTracker == null)
            velocityTracker = this.velocityTracker = VelocityTracker.obtain();

        velocityTracker.addMovement(event);

        switch (action) {
            // touch start
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling still running, so the text stays under the finger.
                if (!scroller.isFinished())
                    scroller.forceFinished(true);
                lastTouchY = event.getY();
                activePointerId = event.getPointerId(0);
                isHandled = dragging = true;
                break;

            // touch move
            case MotionEvent.ACTION_MOVE:
                int pointerId = activePointerId;
                if (dragging && -1 != pointerId) {
                    int pointerIndex = event.findPointerIndex(pointerId);
                    // A negative index means the tracked pointer is not in this event, so the move
                    // is skipped.
                    if (pointerIndex < 0)
                        break;
                    float newTouchY = event.getY(pointerIndex);
                    // A positive dy means the finger moved up and the content scrolls down. For
                    // example, lastTouchY 300 and newTouchY 250 give dy = 50.
                    int dy = (int) (lastTouchY - newTouchY);
                    // lastTouchY is kept until a move passes touchSlop, so small moves add up
                    // until one crosses it.
                    if (Math.abs(dy) > touchSlop) {
                        lastTouchY = newTouchY;
                        // A duration of 0 makes the jump immediate; computeScroll applies it and
                        // clamps it on the next frame.
                        scroller.startScroll(getScrollX(), getScrollY(), 0, dy, 0);
                        invalidate();
                        isHandled = true;
                    }
                }
                break;

            // touch end
            case MotionEvent.ACTION_UP:
                pointerId = activePointerId;
                if (dragging && -1 != pointerId) {
                    // The velocity is in pixels per second, capped at the system's maximum fling
                    // speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                    int velocityY = (int) velocityTracker.getYVelocity(pointerId);
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // The velocity is negated because an upward swipe gives a negative
                        // velocity but must increase scrollY.
                        fling(-velocityY);
                    }
                    activePointerId = -1;
                    dragging = false;
                    if (null != this.velocityTracker) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    isHandled = true;
                }
                break;
            default:
                break;
        }
        return isHandled;
    }
}
