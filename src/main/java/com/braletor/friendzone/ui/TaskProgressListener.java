/*
 * Receives upload and download progress for a ZoneMsgAdapter, ignoring both kinds of update.
 */
package com.braletor.friendzone.ui;

import com.braletor.mn.task.support.ProgressListener;

class TaskProgressListener implements ProgressListener {
	final ZoneMsgAdapter owner;
	
	TaskProgressListener(ZoneMsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onUploadProgress(long rate) {
	
	}

	@Override
	public void onDownloadProgress(long rate) {
			
	}
}
