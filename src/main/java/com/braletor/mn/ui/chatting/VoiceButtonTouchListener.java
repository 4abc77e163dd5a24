/*
 * Drives the voice button's press-to-talk gesture through the footer's shared voiceRecording and
 * voiceCancelled flags: a down starts a recording, moves switch between the cancel and recording
 * hints, and an up or cancel ends it through either the cancel or the stop request.
 */
package com.braletor.mn.ui.chatting;

import android.view.MotionEvent;
import android.view.View;

import com.braletor.mn.R;

/**
 * Hold to talk: a press starts the recording, the release sends it; released after sliding up off
 * the button, it is cancelled.
 */
class VoiceButtonTouchListener implements View.OnTouchListener {
    final SnsCommentFooter footer;

    VoiceButtonTouchListener(SnsCommentFooter footer) {
        this.footer = footer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Skipped while a recording is already under way, such as one started by the key
                // listener.
                if (!footer.voiceRecording) {
                    footer.voiceRecording = true;
                    footer.voiceCancelled = false;
                    footer.voiceButton.setBackgroundResource(R.drawable.mm_voice_recording_bt_pressed);
                    footer.voiceButton.setText(R.string.app_release_send);
                    if (footer.voiceRcdStartRequest != null) {
                        footer.voiceRcdStartRequest.onInputShow();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (footer.voiceRecording) {
                    // Y is relative to the button, so any point above its top edge, such as y =
                    // -5, marks the take cancelled; moving back down undoes that.
                    footer.voiceCancelled = event.getY() < 0;
                    footer.cancelHintView.setVisibility(footer.voiceCancelled ? View.VISIBLE : View.GONE);
                    footer.recordingHintView.setVisibility(footer.voiceCancelled ? View.GONE : View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (footer.voiceRecording) {
                    footer.voiceRecording = false;
                    // A system ACTION_CANCEL drops the recording even if the finger never left the
                    // button.
                    if (footer.voiceCancelled || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (footer.voiceCancelRequest != null) {
                            footer.voiceCancelRequest.onInputDismiss();
                        }
                    } else if (footer.voiceRcdStopRequest != null) {
                        footer.voiceRcdStopRequest.onInputHide();
                    }
                }
                break;
            default:
                break;
        }
        // Each event is consumed so the button keeps receiving the rest of the gesture.
        return true;
    }
}
