/*
 * Passes upload and download progress of a voice login to the UploadOpusTask's postProgress,
 * merging both directions.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class UploadOpusProgressListener implements ProgressListener {

	final UploadOpusTask task;

	UploadOpusProgressListener(UploadOpusTask task) {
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
