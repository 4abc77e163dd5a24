/*
 * Turns message what 0 into a post of the fragment's startRecordingRunnable and ignores other
 * codes.
 */
package com.braletor.mn.ui.fragment.main;

import android.os.Handler;
import android.os.Message;

class RecordStartHandlerCallback implements Handler.Callback {

    final MeFragment fragment;

    RecordStartHandlerCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what 0 comes from VoiceInputListener.onInputShow and re-posts startRecordingRunnable on the
        // fragment's handler.
        switch (msg.what) {
            case 0: {
                fragment.handler.post(fragment.startRecordingRunnable);
            } break;
        }

        // Returning true for every message, other codes included, stops the Handler's own
        // handleMessage from running.
        return true;
    }
}
