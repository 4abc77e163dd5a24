/*
 * Updates the voice playback controls on PublishZoneActivity from messages sent to this handler.
 * Message 1 ends playback and shows the full clip length. Message 2 shows the elapsed time during
 * playback.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import android.os.Message;

import com.braletor.mn.util.DurationFormatUtil;

class PublishZoneHandler extends Handler {

    final PublishZoneActivity activity;

    PublishZoneHandler(PublishZoneActivity publishZoneActivity) {
        activity = publishZoneActivity;
    }


    /**
     * Case 1 clears voicePlaying, swaps both play button drawables and shows voiceDuration. Case 2
     * formats message.arg1 only while voicePlaying is still true, so a progress message that
     * arrives after case 1 leaves the total length on screen.
     */
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.voicePlaying = false;
                activity.playButton.setImageResource(2130838710);
                activity.playButton.setBackgroundResource(2130838720);
                activity.voiceTimeText.setText(DurationFormatUtil.format(activity.voiceDuration));
                break;

            case 2:
                if (!activity.voicePlaying)
                    break;
                activity.voiceTimeText.setText(DurationFormatUtil.format(message.arg1));
                break;

        }
        super.handleMessage(message);
    }
}
