/*
 * Handler callback for SeekYouInfoActivity. A message whose what is 0 posts the activity's
 * scrollRunnable onto voiceHandler. Other values are dropped, and true is returned for all
 * messages, so the Handler's own handleMessage never runs.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import android.os.Message;

class SeekYouInfoHandlerCallback implements Handler.Callback {

    final SeekYouInfoActivity activity;

    SeekYouInfoHandlerCallback(SeekYouInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.voiceHandler.post(activity.scrollRunnable);
                break;
        }
        return true;
    }

}
