/*
 * Sends upload and download progress of a profile update unchanged to the UpdateProfileTask's
 * postProgress, merging both directions.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class UpdateProfileProgressListener implements ProgressListener {

	final UpdateProfileTask task;

	UpdateProfileProgressListener(UpdateProfileTask task) {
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
