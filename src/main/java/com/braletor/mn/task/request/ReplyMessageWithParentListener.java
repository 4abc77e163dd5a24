/*
 * Passes upload and download progress of a zone reply with a parent to the ReplyMessageTask's
 * postProgress, merging both directions.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class ReplyMessageWithParentListener implements ProgressListener {

	final ReplyMessageTask task;

	ReplyMessageWithParentListener(ReplyMessageTask task) {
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
