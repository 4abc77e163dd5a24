/*
 * Relays upload and download progress from a meeting-details request to the PublishFindTask's
 * postProgress without telling the two directions apart.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class PublishFindProgressListener implements ProgressListener {

	final PublishFindTask task;

	PublishFindProgressListener(PublishFindTask task) {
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
