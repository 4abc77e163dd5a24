/*
 * Progress listener bound to the adapter whose upload and download hooks are both empty, so
 * progress reports are ignored.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.task.support.ProgressListener;

class TaskProgressCallback implements ProgressListener {
	private final ZoneMsgAdapter owner;

	TaskProgressCallback(ZoneMsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onUploadProgress(long progress) {

	}

	@Override
	public void onDownloadProgress(long progress) {

	}

}
