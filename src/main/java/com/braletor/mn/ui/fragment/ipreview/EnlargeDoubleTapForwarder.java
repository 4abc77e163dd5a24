/*
 * Relays the image view's tap gestures to whatever listener is set on the owning EnlargeFragment.
 * The field is read at each event, so a listener set after inflation still receives them. Each
 * callback returns false whether or not a listener exists.
 */
package com.braletor.mn.ui.fragment.ipreview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class EnlargeDoubleTapForwarder implements GestureDetector.OnDoubleTapListener {
    final EnlargeFragment fragment;

    EnlargeDoubleTapForwarder(EnlargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The listener's own return value is ignored.
        if (this.fragment.doubleTapListener != null) {
            this.fragment.doubleTapListener.onSingleTapConfirmed(e);
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        if (this.fragment.doubleTapListener != null) {
            this.fragment.doubleTapListener.onDoubleTapEvent(e);
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (this.fragment.doubleTapListener != null) {
            this.fragment.doubleTapListener.onDoubleTap(e);
        }
        return false;
    }
}
