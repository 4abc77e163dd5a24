/*
 * Opens PhotoPreviewActivity on the tapped photo. It sends the same extras as
 * PhotoListClickListener, except that select_item is this listener's position, so tapping the
 * third thumbnail (position 2) opens the viewer at index 2.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.List;

class PhotoPreviewClickListener implements View.OnClickListener {
	private final ZoneMsgAdapter owner;
	private final List photos;
	private final int position;

	PhotoPreviewClickListener(ZoneMsgAdapter owner, List photos, int position) {
		this.owner = owner;
		this.photos = photos;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, PhotoPreviewActivity.class);
		Bundle bundle = new Bundle();
		// The list must be serializable, or this cast throws ClassCastException.
		bundle.putSerializable("photosList", (Serializable) photos);
		bundle.putInt("select_item", position);
		bundle.putString("entrance", "friendShow");
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.activity.startActivity(intent);
	}
}
