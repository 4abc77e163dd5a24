/*
 * Carries one amplitude reading from onVolume and, when run, pushes it into the activity's comment
 * footer.
 */
package com.braletor.friendzone.ui;

class VoiceAmplitudeRunnable implements Runnable {
	
	final SeekYouInfoActivity activity;
	final int amplitude;

	VoiceAmplitudeRunnable(SeekYouInfoActivity activity,int amplitude) {
		this.activity=activity;
		this.amplitude=amplitude;
	}

	@Override
	public void run() {
		this.activity.commentFooter.updateAmplitude(amplitude);
	}
}
