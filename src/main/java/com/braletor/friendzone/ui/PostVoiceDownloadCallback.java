/*
 * Re-enables the given voice button once its file downloads successfully; a failed download leaves
 * the button in its current state.
 */
package com.braletor.friendzone.ui;

import android.widget.ImageButton;

import com.braletor.mn.network.http.HttpCallback;

import java.io.File;

class PostVoiceDownloadCallback implements HttpCallback {
	final ZoneMsgAdapter owner;
	final ImageButton button;
	
	PostVoiceDownloadCallback(ZoneMsgAdapter owner, ImageButton button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void onFailure(String url, File file) {}

	@Override
	public void onSuccess(String url, File file) {						
		button.setEnabled(true);
	}
}
