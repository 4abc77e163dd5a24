/*
 * Forwards every upload and download progress value unchanged to the FriendStatusTask's
 * postProgress, so both directions reach the task as one stream.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class GenericProgressListener implements ProgressListener {

	final FriendStatusTask task;

	GenericProgressListener(FriendStatusTask task) {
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
