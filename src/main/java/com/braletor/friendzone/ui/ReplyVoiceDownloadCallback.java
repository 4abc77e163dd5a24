/*
 * Re-enables the given button when a reply voice download succeeds; on failure it does nothing, so
 * the button keeps whatever state it had.
 */
package com.braletor.friendzone.ui;

import android.widget.ImageButton;

import com.braletor.mn.network.http.HttpCallback;

import java.io.File;

class ReplyVoiceDownloadCallback implements HttpCallback {
	private final ZoneMsgAdapter owner;
	private final ImageButton button;

	ReplyVoiceDownloadCallback(ZoneMsgAdapter owner, ImageButton button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void onSuccess(String url, File file) {
		button.setEnabled(true);
	}

	@Override
	public void onFailure(String url, File file) {
	}

}
