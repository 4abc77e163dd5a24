/*
 * Applies voice playback events to ReplyAdapter's widgets on the thread that created the adapter.
 * Message 0 resets the widgets to idle and notifies playbackListener, 1 shows the pause icon, and
 * 2 moves the progress bar and time text.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import android.os.Message;

import com.braletor.mn.R;
import com.braletor.mn.util.DurationFormatUtil;

class ReplyVoiceHandler extends Handler {
    final ReplyAdapter adapter;

    ReplyVoiceHandler(ReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (adapter.playButton != null) {
                    adapter.progressBar.setProgress(0);
                    // After playback finishes, the full length is shown; for example, duration 15
                    // gives 15000 to the formatter, the same unit msg.arg1 carries in case 2.
                    adapter.durationText.setText(DurationFormatUtil.format(adapter.duration * 1000));
                    adapter.playButton.setBackgroundResource(R.drawable.friendzone_comment_play);
                }
                // The listener is notified even when no play button is bound.
                this.adapter.playbackListener.onPlaybackComplete();

                break;
            case 1:
                if (adapter.playButton != null) {
                    adapter.playButton.setBackgroundResource(R.drawable.friendzone_comment_pause);
                }
                break;
            case 2:
                // A max of 0 means the bar has not been set up, so progress updates are ignored
                // until it is.
                if (adapter.progressBar != null && adapter.progressBar.getMax() > 0) {
                    adapter.progressBar.setProgress(msg.arg1);
                    adapter.durationText.setText(DurationFormatUtil.format(msg.arg1));
                }
                break;
        }
    }
}
