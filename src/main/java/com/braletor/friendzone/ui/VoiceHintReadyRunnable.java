package com.braletor.friendzone.ui;

class VoiceHintReadyRunnable implements Runnable {
	
	final SeekYouInfoActivity activity;

	VoiceHintReadyRunnable(SeekYouInfoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		// Posted from onRecordStart so the footer shows the ready-to-record hint.
		activity.commentFooter.setVoiceRcdHintReady();
	}
}
