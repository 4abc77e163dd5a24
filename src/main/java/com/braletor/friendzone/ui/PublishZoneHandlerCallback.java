/*
 * Handler callback for PublishZoneActivity that hands message 0 on to recordHandler as a post of
 * longPressRunnable.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import android.os.Message;

class PublishZoneHandlerCallback implements Handler.Callback {

    final PublishZoneActivity activity;

    PublishZoneHandlerCallback(PublishZoneActivity publishZoneActivity) {
        activity = publishZoneActivity;
    }


    /**
     * Message 0 starts longPressRunnable on recordHandler.
     */
    public boolean handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 0:
                activity.recordHandler.post(activity.longPressRunnable);
        }
        // Returning true marks every message as handled, including unknown codes, so the Handler's
        // own handleMessage is not called for them.
        return true;
    }
}
