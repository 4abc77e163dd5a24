/*
 * Maps centre and enter keys on the voice button onto the footer's shared voiceRecording flag and
 * its start and stop requests.
 */
package com.braletor.mn.ui.chatting;

import android.view.KeyEvent;
import android.view.View;

/**
 * The centre key works the voice button like a press: down starts, up stops the recording.
 */
class VoiceButtonKeyListener implements View.OnKeyListener {
    final SnsCommentFooter footer;

    VoiceButtonKeyListener(SnsCommentFooter footer) {
        this.footer = footer;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys return false so the view handles them as usual.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // The flag absorbs key repeats: a second down while recording, or an up with no down
        // before it, does nothing.
        if (event.getAction() == KeyEvent.ACTION_DOWN && !footer.voiceRecording) {
            footer.voiceRecording = true;
            if (footer.voiceRcdStartRequest != null) {
                footer.voiceRcdStartRequest.onInputShow();
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && footer.voiceRecording) {
            footer.voiceRecording = false;
            if (footer.voiceRcdStopRequest != null) {
                footer.voiceRcdStopRequest.onInputHide();
            }
        }
        // Either key is consumed, even when the event changed nothing.
        return true;
    }
}
