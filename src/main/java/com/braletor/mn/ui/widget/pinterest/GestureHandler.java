/*
 * Runs the delayed steps of TapGestureDetector: message 1 reports a show-press with the stored
 * down event, and message 2 performs the long press. After either one, the detector's confirm
 * listener receives the same event, so that listener must be set before any message arrives. Any
 * other message code throws.
 */
package com.braletor.mn.ui.widget.pinterest;

import android.os.Handler;
import android.os.Message;

class GestureHandler extends Handler
{
    final TapGestureDetector outer;
    
    GestureHandler(final TapGestureDetector outer, final TapGestureDetector detector) {
        super();
        this.outer = outer;
    }
    
    GestureHandler(final TapGestureDetector outer, final TapGestureDetector detector, final Handler handler) {
        super(handler.getLooper());
        this.outer = outer;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                this.outer.listener.onShowPress(this.outer.currentEvent);
                break;
            }
            case 2: {
                this.outer.handleLongPress();
                break;
            }
            default: {
                throw new RuntimeException("Unknown message " + message);
            }
        }
        this.outer.confirmTapListener.onSingleTapConfirmed(this.outer.currentEvent);
    }
}
