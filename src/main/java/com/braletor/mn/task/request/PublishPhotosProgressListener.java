/*
 * Passes upload and download progress of a photo post to the PublishPhotosTask's postProgress,
 * merging both directions into one stream.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/*package*/ class PublishPhotosProgressListener implements ProgressListener {

	final PublishPhotosTask task;

	PublishPhotosProgressListener(PublishPhotosTask task) {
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
