package com.braletor.friendzone.ui;

/**
 * Posted on audioHandler to run the recording loop; onFileSaved removes it once a clip is written.
 */
class StopRecordingRunnable implements Runnable {
	final RegisterActivity activity;

	StopRecordingRunnable(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.recorder.start();
	}
}
