/*
 * Applies voice-playback state to the adapter's current voice views on the handler's thread,
 * choosing the update by msg.what.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import android.os.Message;

import com.braletor.mn.R;
import com.braletor.mn.util.DurationFormatUtil;

class ZoneVoiceHandler extends Handler {
	private final ZoneMsgAdapter host;

	ZoneVoiceHandler(ZoneMsgAdapter host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// Code 0 resets to idle: the bar goes to zero, the label shows playingPosition seconds (7
		// shows format(7000)), and the icon shows idle.
		case 0:
			if (host.voiceButton != null) {
				host.voiceProgress.setProgress(0);
				host.voiceTimeView.setText(DurationFormatUtil
						.format(host.playingPosition * 1000));
				host.voiceButton.setBackgroundResource(R.drawable.bubble_3);
			}
			break;
		// Codes 1 and 4 show the playing icon, and code 3 shows the idle one.
		case 1:
			if (host.voiceButton != null) {
				host.voiceButton.setBackgroundResource(R.drawable.bubble_0);
			}
			break;
		case 2:
			if (host.voiceProgress != null) {
				// Code 2 moves the bar and label to msg.arg1, but only once the bar has a positive
				// max.
				if (host.voiceProgress.getMax() > 0) {
					host.voiceProgress.setProgress(msg.arg1);
					host.voiceTimeView
							.setText(DurationFormatUtil.format(msg.arg1));
				}
			}
			break;
		case 3:
			if (host.voiceButton != null) {
				host.voiceButton.setBackgroundResource(R.drawable.bubble_3);
			}
			break;
		case 4:
			if (host.voiceButton != null) {
				host.voiceButton.setBackgroundResource(R.drawable.bubble_0);
			}
			break;
		default:
			break;
		}
	}

}
