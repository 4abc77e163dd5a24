/*
 * Starts the camera app to capture a photo into a new file, named by the current time, under the
 * app's media directory. The path is recorded in MiniApplication so the result handler can find
 * the file. The result returns to the adapter's activity with request code 1001.
 */
package com.braletor.mn.image;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braletor.mn.app.MiniApplication;
import com.braletor.mn.db.mnchatdb.storage.StoragePaths;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
	final ImageGridAdapter adapter;

	CameraClickListener(final ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		Intent intent;

		Uri uri;
		intent = new Intent("android.media.action.IMAGE_CAPTURE");
		uri = null;
		try {
			MiniApplication
					.setCapturePath(StoragePaths.miniDir
							+ System.currentTimeMillis() + ".jpg");
			uri = Uri.fromFile(new File(MiniApplication.getCapturePath()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If building the path failed, uri stays null and the capture still starts without an
		// output location.
		intent.putExtra("output", uri);
		intent.putExtra("android.intent.extra.videoQuality", 1);
		intent.putExtra("return-data", true);
		adapter.activity.startActivityForResult(intent, 1001);
	}
}
