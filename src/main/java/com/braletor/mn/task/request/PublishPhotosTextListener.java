/*
 * Forwards upload and download progress of a photo-less post to the PublishPhotosTask's
 * postProgress, treating both directions as one stream.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class PublishPhotosTextListener implements ProgressListener {

	final PublishPhotosTask task;

	PublishPhotosTextListener(PublishPhotosTask task) {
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
