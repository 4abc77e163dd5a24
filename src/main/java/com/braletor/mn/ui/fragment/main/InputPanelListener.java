/*
 * Ties the input panel's show, hide and dismiss events to the fragment's voice recorder. Showing
 * opens the voice popup at the list's height. Once per show it also prepares and resets the
 * recorder, zeroes voiceDuration and sends message 0 to voiceHandler. Hiding or dismissing clears
 * isPaused, stores recordState, then stops and resets the recorder; all three methods return
 * false.
 */
package com.braletor.mn.ui.fragment.main;

import android.os.Message;

import com.braletor.mn.ui.chatting.InputHideListener;
import com.braletor.mn.ui.chatting.InputShowListener;
import com.braletor.mn.ui.chatting.InputStateListener;

class InputPanelListener implements InputStateListener, InputShowListener, InputHideListener {
    final FriendCircleFragment fragment;

    InputPanelListener(FriendCircleFragment friendCircleFragment) {
        this.fragment = friendCircleFragment;
    }

    @Override
    public boolean onInputShow() {
        this.fragment.commentFooter.showVoicePopup(this.fragment.listView.getHeight());
        // isPaused keeps the recorder from being set up twice if show fires again before a hide or
        // dismiss clears it.
        if (!this.fragment.isPaused) {
            this.fragment.isPaused = true;
            // A recording already running is left alone and no new message is sent.
            if (!this.fragment.audioRecorder.isRecording()) {
                this.fragment.audioRecorder.prepare(this.fragment);
                this.fragment.audioRecorder.reset();
                this.fragment.voiceDuration = 0;
                Message msg = this.fragment.voiceHandler.obtainMessage();
                msg.what = 0;
                msg.sendToTarget();
            }
        }

        return false;
    }

    @Override
    public boolean onInputHide() {
        // Hide and dismiss differ only in recordState: 1 here, 2 on dismiss.
        this.fragment.commentFooter.resetVoiceState();
        this.fragment.isPaused = false;
        this.fragment.recordState = 1;
        if (this.fragment.audioRecorder.isRecording()) {
            this.fragment.audioRecorder.stop();
        } else {
            // When not recording, a queued stopRecordTask is removed before stopping, so it does
            // not run later against the reset recorder.
            this.fragment.voiceHandler.removeCallbacks(this.fragment.stopRecordTask);
            this.fragment.audioRecorder.stop();
        }

        // Reset follows stop in both branches, leaving the recorder ready for the next prepare.
        this.fragment.audioRecorder.reset();
        return false;
    }

    @Override
    public boolean onInputDismiss() {
        this.fragment.commentFooter.resetVoiceState();
        this.fragment.isPaused = false;
        this.fragment.recordState = 2;
        if (this.fragment.audioRecorder.isRecording()) {
            this.fragment.audioRecorder.stop();
        } else {
            this.fragment.voiceHandler.removeCallbacks(this.fragment.stopRecordTask);
            this.fragment.audioRecorder.stop();
        }

        this.fragment.audioRecorder.reset();
        return false;
    }
}
