/*
 * Relays upload and download progress of a text-only zone message to the SendMessageTask's
 * postProgress without telling the directions apart.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class SendMessageTextListener implements ProgressListener {

	final SendMessageTask task;

	SendMessageTextListener(SendMessageTask task) {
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
