/*
 * Toggles playback of one reply's clip, found at replyVoicePaths.get(position)[childPosition],
 * through the adapter's single shared player. VoicePlayCallback later reads this listener's
 * button, reply, textView, tag and progressBar.
 */
package com.braletor.friendzone.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braletor.mn.R;
import com.braletor.mn.audio.VoiceOpusPlayer;
import com.braletor.mn.model.ZoneMsgReply;

class VoicePlayClickListener implements View.OnClickListener {
	final ZoneMsgAdapter owner;

	private final int position;
	private final int childPosition;

	final ImageButton button;
	final ZoneMsgReply reply;

	final TextView textView;
	final String tag;
	final ProgressBar progressBar;

	VoicePlayClickListener(ZoneMsgAdapter owner, int position,
			int childPosition, ImageButton button, ZoneMsgReply reply,
			TextView textView, String tag, ProgressBar progressBar) {
		this.owner = owner;
		this.position = position;
		this.childPosition = childPosition;
		this.button = button;
		this.reply = reply;
		this.textView = textView;
		this.tag = tag;
		this.progressBar = progressBar;
	}

	@Override
	public void onClick(View v) {

		boolean ended = false;

		// Any existing player is released first. If it is playing, it is stopped, and if its file
		// is this clip, the tap ends playback and shows the idle icon.
		if (owner.voicePlayer != null) {
			if (owner.isVoicePlaying) {
				owner.voicePlayer.stop();

				if (owner.replyVoicePaths.get(position)[childPosition]
						.equals(owner.voicePlayer.getFilePath())) {
					ended = true;
					button.setBackgroundResource(R.drawable.bubble_3);
				}
			}
			owner.voicePlayer.release();
			owner.isVoicePlaying = false;
		}

		// Otherwise this clip starts, so a tap while another clip plays switches to this one, and
		// a tap after this clip has finished plays it again.
		if (!ended) {
			owner.voicePlayer = new VoiceOpusPlayer(
					owner.replyVoicePaths.get(position)[childPosition],
					new VoicePlayCallback(VoicePlayClickListener.this), 0);
			owner.voicePlayer.play();
		}

	}

}
