/*
 * Opens PhotoPreviewActivity in a new task for a message's photo list, starting at the first
 * photo.
 */
package com.braletor.friendzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.List;

class PhotoListClickListener implements View.OnClickListener {
	private final ZoneMsgAdapter owner;
	private final List photos;

	PhotoListClickListener(ZoneMsgAdapter owner, List photos) {
		this.owner = owner;
		this.photos = photos;
	}

	@Override
	public void onClick(View v) {
		// 查看照片
		Intent intent = new Intent(owner.activity, PhotoPreviewActivity.class);
		Bundle bundle = new Bundle();
		// The list is cast to Serializable, so its implementation must be serializable or the
		// click throws ClassCastException.
		bundle.putSerializable("photosList", (Serializable) photos);
		bundle.putInt("select_item", 0);
		bundle.putString("entrance", "friendShow");
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.activity.startActivity(intent);

	}
}
