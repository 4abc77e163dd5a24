/*
 * Handles messages for an ImageGridActivity on the handler's thread: message 0 shows a long toast
 * about the selection limit, and other codes are ignored.
 */
package com.braletor.friendzone.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageGridHandler extends Handler {
	final ImageGridActivity activity;
	
	ImageGridHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {		
		switch(msg.what) {
		case 0:
			Toast.makeText(activity, "最多选择9张图片", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
