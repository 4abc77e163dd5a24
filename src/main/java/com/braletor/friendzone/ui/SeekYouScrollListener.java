/*
 * Reacts to the voice input control on SeekYouInfoActivity. Showing it opens the voice popup and
 * begins recording setup. Hiding or dismissing it resets the footer, stops the recorder and stores
 * how the input closed in voiceMode (1 hide, 2 dismiss). The loading flag links the two sides: it
 * is set on show and cleared on either close.
 */
package com.braletor.friendzone.ui;

import android.os.Message;

import com.braletor.mn.ui.chatting.InputHideListener;
import com.braletor.mn.ui.chatting.InputShowListener;
import com.braletor.mn.ui.chatting.InputStateListener;

class SeekYouScrollListener implements InputStateListener, InputShowListener, InputHideListener {

    final SeekYouInfoActivity activity;

    SeekYouScrollListener(SeekYouInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInputShow() {
        // With no receiver chosen (none yet, or cleared by the last reply), the voice goes to the owner,
        // as a touch on the empty text box does; a reply being answered keeps its receiver.
        if (activity.receiverId == 0) {
            activity.isReply = true;
            activity.receiverId = activity.ownerId;
        }
        activity.commentFooter.showVoicePopup(activity.listView.getHeight());
        // loading blocks a second setup while the popup is up; setup runs only if the recorder is
        // idle, and zeroes voiceDuration so the new clip counts from 0 before message 0 goes to
        // voiceHandler.
        if (!activity.loading) {
            activity.loading = true;
            if (!activity.audioRecorder.isRecording()) {
                activity.audioRecorder.prepare(activity);
                activity.audioRecorder.reset();
                activity.voiceDuration = 0;
                Message msg = activity.voiceHandler.obtainMessage();
                msg.what = 0;
                msg.sendToTarget();
            }
        }
        return false;
    }

    @Override
    public boolean onInputHide() {
        activity.commentFooter.resetVoiceState();
        activity.loading = false;
        activity.voiceMode = 1;
        if (activity.audioRecorder.isRecording()) {
            activity.audioRecorder.stop();
        } else {
            // When not recording, a pending scrollRunnable is dropped first so it cannot run after
            // the input has closed.
            activity.voiceHandler.removeCallbacks(activity.scrollRunnable);
            activity.audioRecorder.stop();
        }
        return false;
    }

    @Override
    public boolean onInputDismiss() {
        activity.commentFooter.resetVoiceState();
        activity.loading = false;
        activity.voiceMode = 2;
        if (activity.audioRecorder.isRecording()) {
            activity.audioRecorder.stop();
        } else {
            // Same cleanup as onInputHide; only the voiceMode value set above differs.
            activity.voiceHandler.removeCallbacks(activity.scrollRunnable);
            activity.audioRecorder.stop();
        }
        return false;
    }
}
