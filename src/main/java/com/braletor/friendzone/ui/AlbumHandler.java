/*
 * Handler that runs on the supplied Looper for an AlbumActivity; handleMessage only checks whether
 * that activity is finishing and takes no other action.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AlbumHandler extends Handler {
	final AlbumActivity activity;

	AlbumHandler(AlbumActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.activity.isFinishing()) {

		}
	}
}
