/*
 * Tracks voice playback for the owner of a VoiceItemClickListener. On start it marks playback on,
 * resets the previous active button to the play icon, makes this item's button active and sends
 * handler message 4. On done or stop it marks playback off and sends message 3.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.R;
import com.braletor.mn.audio.PlaybackCallback;

class PlaybackListener implements PlaybackCallback {
	final VoiceItemClickListener holder;
	
	PlaybackListener(VoiceItemClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onInit(int status) {				
	}

	@Override
	public void onFileMissing() {						
	}

	@Override
	public void onError() {		
	}

	@Override
	public void onProgress(int elapsed) {		
	}

	@Override
	public void onDone() {	
		holder.owner.isVoicePlaying = false;
		holder.owner.handler.sendEmptyMessage(3);
	}

	@Override
	public void onStarted() {
		holder.owner.isVoicePlaying = true;		
		// The previous button is reset before the field is replaced, so only one button keeps a
		// playing look.
		if(holder.owner.voiceButton != null) holder.owner.voiceButton.setBackgroundResource(R.drawable.icon_mine_bofang);
		holder.owner.voiceButton = holder.button;
		holder.owner.handler.sendEmptyMessage(4);
	}

	@Override
	public void onStopped() {
		holder.owner.isVoicePlaying = false;
		holder.owner.handler.sendEmptyMessage(3);
	}

	@Override
	public void onPeak(int dB) {		
	}
}
