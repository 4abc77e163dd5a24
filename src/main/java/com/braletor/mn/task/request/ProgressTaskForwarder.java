/*
 * Sends both upload and download progress to MessageDeleteTask.postProgress, so that task sees one
 * progress stream.
 */
package com.braletor.mn.task.request;

import com.braletor.mn.task.support.ProgressListener;

/**
 * 任务进度信息转发类
 */
class ProgressTaskForwarder implements ProgressListener {
	final MessageDeleteTask task;

	ProgressTaskForwarder(MessageDeleteTask task) {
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
