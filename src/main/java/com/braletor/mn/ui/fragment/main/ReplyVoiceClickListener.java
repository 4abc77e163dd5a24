/*
 * Toggles playback of one reply's voice clip, found in the adapter's replyVoicePaths by item
 * position and reply sub-index. A single VoiceOpusPlayer is shared through the adapter. Any
 * existing player is therefore stopped, if playing, and released before a new one is made.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braletor.mn.audio.VoiceOpusPlayer;
import com.braletor.mn.model.Reply;

class ReplyVoiceClickListener implements View.OnClickListener {

    final FindWantAdapter adapter;
    final int position;
    final int subIndex;
    final ImageButton playButton;
    final TextView timeView;
    final ProgressBar progressBar;
    final String tag;
    final Reply reply;

    ReplyVoiceClickListener(FindWantAdapter adapter, int position, int subIndex,
                            ImageButton playButton, Reply reply, TextView timeView,
                            String tag, ProgressBar progressBar) {

        this.adapter = adapter;
        this.position = position;
        this.subIndex = subIndex;
        this.playButton = playButton;
        this.reply = reply;
        this.tag = tag;
        this.timeView = timeView;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {

        boolean isSame = false;
        if (adapter.voicePlayer != null) {
            if (adapter.isVoicePlaying) {
                adapter.voicePlayer.stop();
                // If the clip that was playing is this one, the click only stops it, because
                // isSame blocks the restart below. Clicking a different clip stops the old one and
                // starts this one.
                if (adapter.replyVoicePaths.get(position)[subIndex].equals(adapter.voicePlayer.getFilePath())) {
                    playButton.setBackgroundResource(2130838728);
                    isSame = true;
                }
            }
            adapter.voicePlayer.release();
            adapter.isVoicePlaying = false;
        }
        if (!isSame) {

            // The player's ReplyVoiceCallback points back at this listener, which gives onStarted
            // the views and tag to make current.
            adapter.voicePlayer = new VoiceOpusPlayer(adapter.replyVoicePaths.get(position)[subIndex],
                    new ReplyVoiceCallback(ReplyVoiceClickListener.this),
                    0);
            adapter.voicePlayer.play();
        }
    }
}
