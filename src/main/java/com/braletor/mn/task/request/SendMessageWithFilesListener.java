/*
 * Forwards upload and download progress of a zone message with files to the SendMessageTask's
 * postProgress as one stream.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class SendMessageWithFilesListener implements ProgressListener {

	final SendMessageTask task;

	SendMessageWithFilesListener(SendMessageTask task) {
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
