/*
 * Sends both upload and download progress of the school edit to ProfileUpdateTask.postProgress as
 * one stream.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

class SchoolProgressForwarder implements ProgressListener {
	final ProfileUpdateTask task;

	SchoolProgressForwarder(ProfileUpdateTask task) {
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
