/*
 * Forwards upload and download progress of a voice-password upload unchanged to the
 * UploadVoiceTask's postProgress.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class UploadVoiceProgressListener implements ProgressListener {

	final UploadVoiceTask task;

	UploadVoiceProgressListener(UploadVoiceTask task) {
		this.task = task;
	}

	@Override
	public void onUploadProgress(long progress) {
		task.postProgress(progress);
	}

	@Override
	public void onDownloadProgress(long progress) {
		task.postProgress(progress);
	}
}
