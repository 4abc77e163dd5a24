package com.braletor.friendzone.ui;

class AudioStopRunnable implements Runnable {
	
	final SeekYouInfoActivity activity;

	AudioStopRunnable(SeekYouInfoActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		// Runs the recording loop; uses the activity's recorder, which onDestroy nulls.
		this.activity.audioRecorder.start();
	}
}
