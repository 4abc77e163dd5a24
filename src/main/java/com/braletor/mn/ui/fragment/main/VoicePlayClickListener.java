/*
 * Toggles playback of an item's main voice clip, taken from the adapter's voicePaths at the
 * captured position. It uses the same single VoiceOpusPlayer on the adapter that reply clips use.
 */
package com.braletor.mn.ui.fragment.main;

import android.view.View;
import android.widget.ImageButton;

import com.braletor.mn.audio.VoiceOpusPlayer;

class VoicePlayClickListener implements View.OnClickListener {

    final FindWantAdapter adapter;
    final int position;
    final ImageButton playButton;

    VoicePlayClickListener(FindWantAdapter adapter, int position, ImageButton playButton) {

        this.adapter = adapter;
        this.position = position;
        this.playButton = playButton;
    }

    @Override
    public void onClick(View v) {

        boolean isSame = false;
        if (adapter.voicePlayer != null) {
            if (adapter.isVoicePlaying) {
                adapter.voicePlayer.stop();
                // A second click on the clip that is playing only stops it; any other click
                // releases the old player and starts a new one.
                if (adapter.voicePaths.get(position).equals(adapter.voicePlayer.getFilePath())) {
                    playButton.setBackgroundResource(2130838728);
                    isSame = true;
                }
            }
            adapter.voicePlayer.release();
            adapter.isVoicePlaying = false;
        }
        if (!isSame) {

            // VoicePlayerCallback feeds this playback's start and end back into the adapter's
            // shared state.
            adapter.voicePlayer = new VoiceOpusPlayer(
                    adapter.voicePaths.get(position),
                    new VoicePlayerCallback(VoicePlayClickListener.this), 0);
            adapter.voicePlayer.play();
        }
    }
}
