/*
 * Playback callback for a reply clip that maintains the adapter's shared voice state. It flips
 * isVoicePlaying, makes this listener's views the adapter's current ones, and posts codes to the
 * adapter's handler, which performs the view updates.
 */
package com.braletor.friendzone.ui;

import android.os.Message;

import com.braletor.mn.R;
import com.braletor.mn.audio.PlaybackCallback;
import com.braletor.mn.util.DurationFormatUtil;

class VoicePlayCallback implements PlaybackCallback {
	private final VoicePlayClickListener holder;

	VoicePlayCallback(VoicePlayClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onInit(int audioSessionId) {

	}

	@Override
	public void onStarted() {
		holder.owner.isVoicePlaying = true;
		// At this point the views still belong to the previous clip, so this resets them to idle
		// and shows that clip's length from playingPosition in seconds; for example, 5 gives
		// format(5000).
		if (holder.owner.voiceButton != null) {
			holder.owner.voiceButton.setBackgroundResource(R.drawable.bubble_3);
		}
		if (holder.owner.voiceProgress != null) {
			holder.owner.voiceProgress.setProgress(0);
		}
		if (holder.owner.voiceTimeView != null) {
			holder.owner.voiceTimeView
					.setText(DurationFormatUtil
							.format(holder.owner.playingPosition * 1000));
		}

		// Only after that reset does the adapter switch to this reply's length and views, each
		// tagged with this row's tag.
		holder.owner.playingPosition = holder.reply.getVoiceTime();
		this.holder.owner.voiceTimeView = this.holder.textView;
		this.holder.owner.voiceTimeView.setTag(this.holder.tag);

		this.holder.owner.voiceProgress = this.holder.progressBar;
		this.holder.owner.voiceProgress.setTag(holder.tag);
		holder.owner.voiceButton = this.holder.button;
		holder.owner.voiceButton.setTag(holder.tag);
		holder.owner.handler.sendEmptyMessage(1);
	}

	@Override
	public void onPeak(int peak) {

	}

	@Override
	public void onProgress(int progress) {
		// Progress is posted as code 2 only while the flag is set, so ticks that arrive after it
		// is cleared are dropped.
		if (holder.owner.isVoicePlaying) {
			Message message = holder.owner.handler.obtainMessage();
			message.what = 2;
			message.arg1 = progress;
			message.sendToTarget();
		}

	}

	@Override
	public void onStopped() {
		// Both stop and done post code 0, which returns the current views to idle.
		holder.owner.isVoicePlaying = false;
		holder.owner.handler.sendEmptyMessage(0);
	}

	@Override
	public void onDone() {
		holder.owner.isVoicePlaying = false;
		holder.owner.handler.sendEmptyMessage(0);
	}

	@Override
	public void onFileMissing() {

	}

	@Override
	public void onError() {

	}

}
