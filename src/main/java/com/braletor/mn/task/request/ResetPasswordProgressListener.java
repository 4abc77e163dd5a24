/*
 * Forwards upload and download progress of a password reset unchanged to the ResetPasswordTask's
 * postProgress as a single stream.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class ResetPasswordProgressListener implements ProgressListener {

	final ResetPasswordTask task;

	ResetPasswordProgressListener(ResetPasswordTask task) {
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
