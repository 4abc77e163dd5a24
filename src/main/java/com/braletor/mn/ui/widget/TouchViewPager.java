/*
 * ViewPager that reports every intercepted touch to an optional listener and can be locked; while
 * scrollable is false, it neither intercepts touches nor changes its scroll position.
 */
package com.braletor.mn.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchViewPager extends ViewPager {
    private TouchInterceptListener touchListener;

    public TouchViewPager(Context context) {
        super(context);
    }

    public TouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchEvent(TouchInterceptListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.touchListener != null) {
            // The listener sees the event before the scrollable check, so it is notified even
            // while the pager is locked; its return value is ignored.
            this.touchListener.onInterceptTouch(event);
        }
        if (!scrollable) return false;
        else return super.onInterceptTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        // While locked, every scrollTo call is dropped, including calls made by ViewPager itself.
        if (scrollable) {
            super.scrollTo(x, y);
        }
    }

    /**
     * Defaults to true, so the pager behaves like a plain ViewPager until setScrollble(false) is
     * called.
     */
    private boolean scrollable = true;

    public void setScrollble(boolean flag) {
        scrollable = flag;
    }
}
