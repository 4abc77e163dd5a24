/*
 * Handler callback: a message with what 0 posts the fragment's stopRecordTask to voiceHandler, and
 * every message of any code is reported as handled by returning true.
 */
package com.braletor.mn.ui.fragment.main;

import android.os.Handler;
import android.os.Message;

class ScrollMessageHandler implements Handler.Callback {
    final FriendCircleFragment fragment;

    ScrollMessageHandler(FriendCircleFragment friendCircleFragment) {
        this.fragment = friendCircleFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch(message.what) {
        case 0:
            this.fragment.voiceHandler.post(this.fragment.stopRecordTask);
        default:
            return true;
        }
    }
}
