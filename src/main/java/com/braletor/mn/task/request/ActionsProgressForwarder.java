/*
 * Sends both upload and download progress from the actions edit to ProfileUpdateTask.postProgress,
 * so the task gets one stream with no split by direction.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class ActionsProgressForwarder implements ProgressListener {
	final ProfileUpdateTask task;

	ActionsProgressForwarder(ProfileUpdateTask task) {
		this.task = task;
	}

	@Override
	public void onUploadProgress(long value) {
		task.postProgress(value);
	}

	@Override
	public void onDownloadProgress(long value) {
		task.postProgress(value);
	}
}
