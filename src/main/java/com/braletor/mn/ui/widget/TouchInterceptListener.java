package com.braletor.mn.ui.widget;

import android.view.MotionEvent;

/**
 * Sees the touches a container intercepts, before its children.
 */
public interface TouchInterceptListener {
    boolean onInterceptTouch(MotionEvent event);
}
