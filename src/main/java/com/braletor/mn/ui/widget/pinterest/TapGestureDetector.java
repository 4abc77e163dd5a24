/*
 * Simplified gesture detector. On a down-type action it copies the event, starts a long-press
 * timer of tapTimeout milliseconds (200 by default) and reports onDown; on up it stops the timer
 * and reports onSingleTapUp unless the long press already fired. The timer is message 2 on a
 * GestureHandler, which calls back handleLongPress. A listener that also implements
 * ConfirmTapListener is registered for confirmations automatically.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;

public class TapGestureDetector
{
    private static final String TAG;
    /**
     * Set in init; scheduling the long-press timer depends on it.
     */
    private boolean handlerReady;
    /**
     * Set when the timer fires and cleared by cancelPending at the next down, so an up after a
     * long press is not reported as a tap.
     */
    private boolean inLongPress;
    /**
     * Copy of the latest down event made with MotionEvent.obtain, so it stays valid after the
     * framework reuses the original; the handler callbacks read it.
     */
    MotionEvent currentEvent;
    private final Handler handler;
    ConfirmTapListener confirmTapListener;
    private int tapTimeout;
    final GestureListener listener;
    
    static {
        TAG = TapGestureDetector.class.getName();
    }
    
    public TapGestureDetector(final Context context, final GestureListener gestureListener) {
        this(context, gestureListener, null);
    }
    
    public TapGestureDetector(final Context context, final GestureListener gestureListener, final Handler handler) {
        this(context, gestureListener, handler, true);
    }
    
    public TapGestureDetector(final Context context, final GestureListener listener, final Handler handler, final boolean b) {
        this.tapTimeout = 200;
        // A supplied handler only provides the looper for callbacks; otherwise the new handler
        // binds to the constructing thread's looper.
        if (handler != null) {
            this.handler = new GestureHandler(this, this, handler);
        }
        else {
            this.handler = new GestureHandler(this, this);
        }
        final GestureListener listener2 = this.listener = listener;
        if (listener2 instanceof ConfirmTapListener) {
            this.setConfirmTapListener((ConfirmTapListener)listener2);
        }
        this.init(context, b);
    }
    
    /**
     * Drops any pending messages with codes 1 to 3 and clears the long-press flag.
     */
    private void cancelPending() {
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        this.handler.removeMessages(3);
        this.inLongPress = false;
    }
    
    private void init(final Context context, final boolean b) {
        if (this.listener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        }
        this.handlerReady = true;
    }
    
    public void setConfirmTapListener(final ConfirmTapListener confirmTapListener) {
        this.confirmTapListener = confirmTapListener;
    }
    
    final void handleLongPress() {
        Log.w(TapGestureDetector.TAG, "InLongPress");
        // Pending messages with code 3 are dropped before the long press is reported.
        this.handler.removeMessages(3);
        this.inLongPress = true;
        this.listener.onLongPress(this.currentEvent);
    }
    
    public boolean onTouchEvent(final MotionEvent currentEvent) {
        boolean b = false;
        switch (currentEvent.getAction()) {
            // Codes 0, 4, 5 and 6 are ACTION_DOWN, ACTION_OUTSIDE, ACTION_POINTER_DOWN and
            // ACTION_POINTER_UP; each one restarts the sequence.
            case 0:
            case 4:
            case 5:
            case 6: {
                this.cancelPending();
                this.currentEvent = MotionEvent.obtain(currentEvent);
                if (this.handlerReady) {
                    this.handler.removeMessages(2);
                    this.handler.sendEmptyMessageDelayed(2, this.tapTimeout);
                }
                // OR-ing with true makes the result always true, so the caller keeps receiving the
                // rest of the gesture.
                b = (this.listener.onDown(currentEvent) | true);
                break;
            }
            // ACTION_UP stops the long-press timer and, unless a long press was reported, reports
            // the tap with the stored down event, not the up event.
            case 1: {
                this.handler.removeMessages(2);
                b = ((!this.inLongPress && this.listener.onSingleTapUp(this.currentEvent)) | true);
                break;
            }
            case 2: {
                // Moves are always reported as handled and do not stop the long-press timer.
                if (!this.inLongPress) {
                    b = true;
                }
                b |= true;
                break;
            }
            case 3: {
                // Cancel stops the timer but leaves inLongPress and the stored event, and returns
                // false.
                this.handler.removeMessages(2);
                break;
            }
            default: {
                break;
            }
        }
        return b;
    }
    
    /**
     * Affects only timers started by later down events.
     */
    public void setTapTimeout(final int tapTimeout) {
        this.tapTimeout = tapTimeout;
    }
}
