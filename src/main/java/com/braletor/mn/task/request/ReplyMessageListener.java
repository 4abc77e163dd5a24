/*
 * Sends upload and download progress of a direct zone-message reply unchanged to the
 * ReplyMessageTask's postProgress.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class ReplyMessageListener implements ProgressListener {

	final ReplyMessageTask task;

	ReplyMessageListener(ReplyMessageTask task) {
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
