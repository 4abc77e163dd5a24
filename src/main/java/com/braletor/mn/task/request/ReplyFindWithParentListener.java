/*
 * Forwards upload and download progress of a reply with a parent to the ReplyFindTask's
 * postProgress as one stream.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class ReplyFindWithParentListener implements ProgressListener {

	final ReplyFindTask task;

	ReplyFindWithParentListener(ReplyFindTask task) {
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
