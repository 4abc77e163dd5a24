package com.braletor.friendzone.ui;

class VoiceHintReadyRunnable implements Runnable {
	
	final SeekYouInfoActivity activity;

	VoiceHintReadyRunnable(SeekYouInfoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		// Posted from onStart2 so the footer shows the ready-to-record hint.
		activity.commentFooter.setVoiceRcdHintReady();
	}
}
