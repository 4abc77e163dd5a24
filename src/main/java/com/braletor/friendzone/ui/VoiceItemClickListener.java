package com.braletor.friendzone.ui;

import android.view.View;
import android.widget.ImageButton;

import com.braletor.mn.R;
import com.braletor.mn.audio.VoiceOpusPlayer;

/**
 * Toggles playback of the message voice at index msgIndex of voicePaths. Tapping the clip that is playing
 * stops it. Tapping another clip replaces it.
 */
class VoiceItemClickListener implements View.OnClickListener {
	final ZoneMsgAdapter owner;

	private final int msgIndex;

	final ImageButton button;

	VoiceItemClickListener(ZoneMsgAdapter owner, int msgIndex, ImageButton button) {
		this.owner = owner;
		this.msgIndex = msgIndex;
		this.button = button;
	}

	@Override
	public void onClick(View v) {

		boolean ended = false;

		if (owner.voicePlayer != null) {
			if (owner.isVoicePlaying) {
				owner.voicePlayer.stop();

				// A path match means stop only. Otherwise a new player starts below.
				if (owner.voicePaths.get(msgIndex).equals(owner.voicePlayer.getFilePath())) {
					ended = true;
					button.setBackgroundResource(R.drawable.bubble_3);
				}
			}
			owner.voicePlayer.release();
			owner.isVoicePlaying = false;
		}

		if (!ended) {
			owner.voicePlayer = new VoiceOpusPlayer(owner.voicePaths.get(msgIndex),
					new PlaybackListener(VoiceItemClickListener.this), 0);
			owner.voicePlayer.play();
		}

	}

}
