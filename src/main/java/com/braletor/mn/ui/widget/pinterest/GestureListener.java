/*
 * Callbacks for down, show-press, long-press and tap-up events; boolean results report whether the
 * event was handled.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.view.MotionEvent;

public interface GestureListener
{
    boolean onDown(final MotionEvent p0);
    
    void onLongPress(final MotionEvent p0);
    
    void onShowPress(final MotionEvent p0);
    
    boolean onSingleTapUp(final MotionEvent p0);
}
