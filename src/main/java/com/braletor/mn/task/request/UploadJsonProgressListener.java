/*
 * Forwards upload and download progress of a JSON upload unchanged to the UploadJsonTask's
 * postProgress as one stream.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class UploadJsonProgressListener implements ProgressListener {

	final UploadJsonTask task;

	UploadJsonProgressListener(UploadJsonTask task) {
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
