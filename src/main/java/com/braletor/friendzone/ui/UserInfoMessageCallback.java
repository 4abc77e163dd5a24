/*
 * Handles UserInfoActivity messages: message 0 posts pendingRecordTask to voiceHandler, and
 * returning true for every message stops Handler.handleMessage from also running.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import android.os.Message;

class UserInfoMessageCallback implements Handler.Callback {

    final UserInfoActivity activity;

    UserInfoMessageCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.voiceHandler.post(this.activity.pendingRecordTask);
                break;
        }
        return true;
    }
}
