/*
 * No-op implementation of both tap listener interfaces: every handler does nothing or returns
 * false, so subclasses override only the events they need. It also adds onScroll, which neither
 * interface declares, so it is reached only through this class's type.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.view.MotionEvent;

public class SimpleGestureListener implements ConfirmTapListener, GestureListener
{
    @Override
    public boolean onDown(final MotionEvent motionEvent) {
        return false;
    }
    
    @Override
    public void onLongPress(final MotionEvent motionEvent) {
    }
    
    public boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float distanceX, final float distanceY) {
        return false;
    }
    
    @Override
    public void onShowPress(final MotionEvent motionEvent) {
    }
    
    @Override
    public boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        return false;
    }
    
    @Override
    public boolean onSingleTapUp(final MotionEvent motionEvent) {
        return false;
    }
}
