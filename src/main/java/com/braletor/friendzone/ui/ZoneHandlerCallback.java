/*
 * Handles messages for the friend zone screen: code 0 posts the activity's refresh runnable to its
 * UI handler, and every message is reported as handled.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import android.os.Message;

class ZoneHandlerCallback implements Handler.Callback {
    final FriendZoneActivity activity;

    ZoneHandlerCallback(FriendZoneActivity friendzoneactivity) {
        activity = friendzoneactivity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.uiHandler.post(activity.refreshRunnable);
                break;
        }
        return true;
    }
}
