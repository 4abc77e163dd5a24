/*
 * Relays upload and download progress of a direct reply to the ReplyFindTask's postProgress
 * without separating the two directions.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class ReplyFindListener implements ProgressListener {

	final ReplyFindTask task;

	ReplyFindListener(ReplyFindTask task) {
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
