/*
 * Forwards upload and download progress alike to the owning LoginTask's postProgress, so the task
 * sees one stream of values.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class LoginProgressListener implements ProgressListener {

	final LoginTask task;

	LoginProgressListener(LoginTask task) {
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
