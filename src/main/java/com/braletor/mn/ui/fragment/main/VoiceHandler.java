/*
 * Redraws the adapter's current voice button, progress bar and duration view according to the
 * message code: 0 resets to the stopped state, 1 and 4 show the pause icon, 2 moves progress to
 * arg1 milliseconds, and 3 shows the play icon. The targets are whatever views the adapter's
 * current* fields point at when the message runs.
 */
package com.braletor.mn.ui.fragment.main;

import android.os.Handler;
import android.os.Message;

import com.braletor.mn.R;
import com.braletor.mn.util.DurationFormatUtil;

class VoiceHandler extends Handler {
    final FindWantAdapter owner;

    VoiceHandler(FindWantAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (owner.currentVoiceButton != null) {
                    // The reset empties the bar and shows the clip's full length,
                    // currentVoiceSeconds times 1000 milliseconds; for example, 7 seconds shows
                    // the formatted value of 7000.
                    owner.currentProgressBar.setProgress(0);
                    owner.currentDurationView.setText(DurationFormatUtil.format(owner.currentVoiceSeconds * 1000));
                    owner.currentVoiceButton.setBackgroundResource(R.drawable.voice_play_left);
                }
                break;
            case 1:
                if (owner.currentVoiceButton != null) {
                    owner.currentVoiceButton.setBackgroundResource(R.drawable.voice_play_pause_left);
                }
                break;
            case 2:
                // A bar with a max of 0, as set for replies with no voice time, gets no progress
                // or duration updates.
                if (owner.currentProgressBar != null && owner.currentProgressBar.getMax() > 0) {
                    owner.currentProgressBar.setProgress(msg.arg1);
                    owner.currentDurationView.setText(DurationFormatUtil.format(msg.arg1));
                }
                break;
            case 3:
                if (owner.currentVoiceButton != null) {
                    owner.currentVoiceButton.setBackgroundResource(R.drawable.voice_play_left);
                }
                break;
            case 4:
                if (owner.currentVoiceButton != null) {
                    owner.currentVoiceButton.setBackgroundResource(R.drawable.voice_play_pause_left);
                }
                break;
        }
    }
}
